/*
 * Holds the Google Play license key as one string constant.
 */
package com.welnevan.boxes.database;

public class ApiKeys {

	public static final String GOOGLEKEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	

}
