/*
 * Product ids for the three cash packs; SKU_IDS holds the same strings in the same order as the
 * separate constants.
 */
package com.welnevan.boxes.database;

public class IAP {

    public static final String[] SKU_IDS = {"cash_1", "cash_2", "cash_3"};

	public static String PRODUCT_CASH_1 = "cash_1";
	public static String PRODUCT_CASH_2 = "cash_2";
	public static String PRODUCT_CASH_3 = "cash_3";

}
