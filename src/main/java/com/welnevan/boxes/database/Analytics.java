/*
 * Abstract analytics sink in which each fire method reports one game event, such as box unlocks,
 * cash flow, rounds reached and screens visited. Concrete subclasses supply the reporting. The
 * nested Param and Event classes hold the string keys for parameter and event names.
 * BoxCollection.winBox calls fireBoxUnlockedEvent after it has added the new unlock certificate.
 */
package com.welnevan.boxes.database;

public abstract class Analytics {

	/**
	 * As called from BoxCollection.winBox, unlockedCount already includes the box just unlocked.
	 */
	public abstract void fireBoxUnlockedEvent(String id, int unlockedCount);

	public abstract void fireCashSpentEvent(int cost);

	public abstract void fireCashEarnedEvent(int reward);

	public abstract void fireNewGame();

	public abstract void fireFirstLifeLost(int round);

	public abstract void fireGameOverEvent(int round);

	public abstract void fireShareScore();

	public abstract void fireBoxBoughtEvent(String boxId);

	public abstract void fireAdForCashCompleted();

	public abstract void fireCompletedLetter();

	public abstract void fireAtPAW();

	public abstract void firePAWFlippedEvent();

	public abstract void fireAtVaultEvent();

	public abstract void fireError(String message);


	/**
	 * Key names for values attached to events.
	 */
	public static class Param {
		public static final String BOX_ID = "box_id";
		public static final String ROUND = "round";
		public static final String UNLOCKED_COUNT = "unlocked_count";
        public static final String CASH_AMOUNT = "cash_amount";
	}

	/**
	 * Event names; some values differ from their constant names, e.g. SHARESCORE is "shared_score"
	 * and AT_PAW is "at_pick_and_win".
	 */
	public static class Event {
		public static final String BOX_BOUGHT = "box_bought";
		public static final String BOX_UNLOCKED = "box_unlocked";
		public static final String NEW_GAME = "new_game";
		public static final String CASH_EARNED = "cash_earned";
		public static final String CASH_SPENT = "cash_spent";
		public static final String FIRST_LIFE_LOST = "first_life_lost";
		public static final String GAME_OVER = "game_over";
		public static final String AD_FOR_CASH_COMPLETED = "ad_for_cash_completed";
		public static final String SHARESCORE = "shared_score";
		public static final String COMPLETED_LETTER = "completed_letter";
		public static final String AT_PAW = "at_pick_and_win";
		public static final String PAW_FLIPPED = "paw_card_flipped";
		public static final String AT_VAULT = "at_vault";
	}
}
