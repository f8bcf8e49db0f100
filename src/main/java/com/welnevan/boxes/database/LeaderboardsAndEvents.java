/*
 * Constant identifiers for one leaderboard and for the cash earned and cash spent events.
 */
package com.welnevan.boxes.database;

public class LeaderboardsAndEvents {

    public static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
    public static final String CASH_EARNED = "YOUR_EVENT_CASH_EARNED_ID";
    public static final String CASH_SPENT = "YOUR_EVENT_CASH_SPENT_ID";
}
