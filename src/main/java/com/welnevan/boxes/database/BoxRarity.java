/*
 * Rarity levels with cumulative odds: a roll below 0.89 is common, below 0.99 is rare, and
 * otherwise it is epic.
 */
package com.welnevan.boxes.database;

public class BoxRarity {

	public static final float[] RARITY_ODDS = {.89f, .99f, 1};
	public static final int NUM_RARITIES = 3;

	public static final int COMMON = 0;
	public static final int RARE = 1;
	public static final int EPIC = 2;

}
