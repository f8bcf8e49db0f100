/*
 * Serializable snapshot of all persisted player state: owned boxes, selection, settings, cash,
 * progress counters and timestamps. The fixed serialVersionUID keeps stored files readable after
 * compatible class changes.
 */
package com.welnevan.boxes.database;

import com.welnevan.boxes.pickandwin.CardModel;

import java.io.Serializable;
import java.util.List;

public class SavedData implements Serializable {
	
	private static final long serialVersionUID = -8823332417577119155L;

	public List<BoxUnlockCertificate> unlockCertificates;
	public String selectedBoxId;
	public boolean soundOn;
	public boolean musicOn;
	public boolean vibrationOn;
	public CardModel[] cards;

	/**
	 * Boxed Boolean, so unlike the primitive flags it can be null.
	 */
	public Boolean forceNormalTheme;
	public boolean connectedToGPGS;
	public int cash;
    public int gamesPlayed;
	public int recordRound;
    public int gamesSinceLastAd;
    public boolean letterOpened, letterPrizeReceieved, apologyAccepted;
    public long lastCashForAd;

    public List<String> acknowledgedHolidays;

    public boolean rateAppDissmissed;
    public long rateAppLastSeen;
}
