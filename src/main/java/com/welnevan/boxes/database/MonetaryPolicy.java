/*
 * In-game economy: box and card prices, rewards, purchase payouts, and per-round earnings derived
 * from the GameRules box counts. It also formats amounts with spaces between thousands groups.
 */
package com.welnevan.boxes.database;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class MonetaryPolicy {

    public static DecimalFormat decimalFormat;
    
    public static final int[] BOX_COSTS = {1100, 2400, 4800};
    public static final int[] CONSUMABLES_PAYOUT = {5000, 18000, 49000};

    public static final int CARD_PRICE = 300;

    public static final int LETTER_REWARD = 2500;
    public static final int VIDEO_AD_REWARD = 500;

    public static final int INITIAL_CASH = 2000;

    /**
     * Cash per box, indexed by round; rounds past the end of the table use the last value, 10.
     */
    public static final int[] DOLLARS_PER_BOX = {0, 2, 3, 4, 5, 6, 6, 7, 7, 7, 8, 8, 8, 8, 9, 9, 9, 9,9,10};

    public static int dollarsForBox(int round){
        if (round >= DOLLARS_PER_BOX.length){
            return DOLLARS_PER_BOX[DOLLARS_PER_BOX.length-1];
        }
        return DOLLARS_PER_BOX[round];
    }

    /**
     * Sums tiles times cash per box over rounds 1 to round: round 1 gives 2*2 = 4, and round 2
     * adds 3*3 for a total of 13.
     */
    public static int getTotalEarnedForRound(int round){
        int amnt = 0;
        for (int i = 1; i <= round; ++i) {
            amnt += (getNumTiles(i) * dollarsForBox(i));
        }
        return amnt;
    }

    /**
     * Same counting rule as GameRules.getNumBoxes.
     */
    public static int getNumTiles(int round) {
        int i = 1;
        while (i < GameRules.NEW_BOX_ROUNDS.length && GameRules.NEW_BOX_ROUNDS[i] <= round) {
            ++i;
        }
        return i - 1;
    }

    /**
     * The formatter is built once on first use and then reused; thousands grouping with a space
     * separator prints 12500 as "12 500".
     */
    public static String spaceMoney(int i){
        if (decimalFormat == null) {
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
            symbols.setGroupingSeparator(' ');
            decimalFormat = new DecimalFormat("###,###.##", symbols);
        }
        return decimalFormat.format(i);
    }

    /**
     * An unknown product id pays 0, and a null id throws NullPointerException.
     */
    public static int get_iap_payout(String s) {

		if (s.equals(IAP.PRODUCT_CASH_1)) {
			return CONSUMABLES_PAYOUT[0];
		} else if (s.equals(IAP.PRODUCT_CASH_2)) {
			return CONSUMABLES_PAYOUT[1];
		} else if (s.equals(IAP.PRODUCT_CASH_3)) {
			return CONSUMABLES_PAYOUT[2];
		}
		return 0;
    }
}
