/*
 * Constant achievement identifiers, the file name of a score image, and the rounds tied to the
 * bronze, silver and gold tiers.
 */
package com.welnevan.boxes.database;

public class Achievements {

	public static final String WELCOME = "YOUR_ACHIEVEMENT_WELCOME_ID";
	public static final String BRONZE = "YOUR_ACHIEVEMENT_BRONZE_ID";
	public static final String SILVER = "YOUR_ACHIEVEMENT_SILVER_ID";
	public static final String GOLD = "YOUR_ACHIEVEMENT_GOLD_ID";

	public static final String SCORESHOT_URI = "unbox-scoreshot.png";
	
	
	/**
	 * The tier rounds rise in order: 12, 21, 30.
	 */
	public static final int BRONZE_ROUND = 12;
	public static final int SILVER_ROUND = 21;
	public static final int GOLD_ROUND = 30;
}
