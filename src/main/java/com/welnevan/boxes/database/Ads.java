/*
 * Constant ad unit identifiers: one for interstitials, and separate Android and iOS units for the
 * ad that rewards cash.
 */
package com.welnevan.boxes.database;

public class Ads {
	
	public static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_AD_UNIT_ID_INTERSTITIAL";

	public static final String AD_UNIT_ID_AD_FOR_CASH_ANDROID = "YOUR_AD_UNIT_ID_AD_FOR_CASH_ANDROID";
	public static final String AD_UNIT_ID_AD_FOR_CASH_IOS = "YOUR_AD_UNIT_ID_AD_FOR_CASH_IOS";

}
