/*
 * Holds the same player fields as SavedData, in a different order and without forceNormalTheme. It
 * does not implement Serializable, so its serialVersionUID plays no part in Java serialization.
 */
package com.welnevan.boxes.database;

import com.welnevan.boxes.pickandwin.CardModel;

import java.util.List;

public class SavedDataA  {
	
	private static final long serialVersionUID = 700L;

    public int gamesPlayed;

    public List<BoxUnlockCertificate> unlockCertificates;
	public String selectedBoxId;
	public boolean soundOn;
	public boolean vibrationOn;
	public CardModel[] cards;

	public boolean connectedToGPGS;
	public int cash;
	public int recordRound;
	public boolean musicOn;
	public int gamesSinceLastAd;
	public boolean letterOpened, letterPrizeReceieved, apologyAccepted;
	public long lastCashForAd;

	public List<String> acknowledgedHolidays;
    public boolean rateAppDissmissed;
    public long rateAppLastSeen;
}
