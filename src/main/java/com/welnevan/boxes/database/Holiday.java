/*
 * Reports the current holiday from the device date, computing it once and caching it for the life
 * of the process.
 */
package com.welnevan.boxes.database;

import java.util.Calendar;

public class Holiday {

    public static final String NONE = "none";
    public static final String HALLOWEEN = "halloween";

    private static String holidayCache;

    public static String getHoliday(){
        if (holidayCache == null) {
            holidayCache = computeHoliday();
        }
        return holidayCache;
    }

    private static String computeHoliday(){
        Calendar cal = Calendar.getInstance();
        // Halloween covers October 4 through November 1; the named Calendar month constants keep
        // the zero-based month numbering out of the comparisons.
        if ( cal.get(Calendar.MONTH) == Calendar.OCTOBER && cal.get(Calendar.DAY_OF_MONTH) >= 4 ){
            return HALLOWEEN;
        }
        if ( cal.get(Calendar.MONTH) == Calendar.NOVEMBER && cal.get(Calendar.DAY_OF_MONTH) < 2 ){
            return HALLOWEEN;
        }
        return NONE;
    }
}
