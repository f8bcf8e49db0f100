/*
 * Tuning constants for rounds, hearts and ad spacing, plus per-round formulas for box count and
 * viewing time.
 */
package com.welnevan.boxes.database;

import java.util.concurrent.TimeUnit;

public class GameRules {


    public static final float BASE_VIS_SECS = 1.1f;

	/**
	 * Entry i is the first round that shows i boxes: round 0 gives 0, round 3 gives 4, round 13
	 * gives 8.
	 */
	public static final int[] NEW_BOX_ROUNDS= {0, 1, 1 , 2, 3, 4, 6, 9 , 12, 17, 24, 29, 35, 40};

	public static final int INITIAL_HEARTS = 2;

	public static final int ROUNDS_BETWEEN_ADS = 2;

    public static final long HOURS_BETWEEN_CASH_FOR_AD = 2;
    public static final long MILLIS_BETWEEN_CASH_FOR_AD = TimeUnit.HOURS.toMillis(HOURS_BETWEEN_CASH_FOR_AD);


    /**
     * Example: round 3 has 4 boxes, so 1.1 + (4/5.5)^2 * 1.4 - 0.15 ≈ 1.69 seconds.
     */
    public static float getVisSeconds(int round){
        int numBoxes = getNumBoxes(round);
        return BASE_VIS_SECS + (float)Math.pow((numBoxes/5.5f), 2) * 1.4f - round*0.05f;
    }

    public static int getNumBoxes(int round){
        int i = 1;
        while (i < NEW_BOX_ROUNDS.length && NEW_BOX_ROUNDS[i] <= round){
            ++i;
        }
        return i-1;
    }
}
