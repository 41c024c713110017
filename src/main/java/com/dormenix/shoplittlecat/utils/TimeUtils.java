/*
 * Formats a millisecond duration as minutes and zero-padded seconds.
 */
package com.dormenix.shoplittlecat.utils;

import java.util.Date;

public class TimeUtils {
    public static String formatDuring(long mss) {
        long minutes = mss / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        // 125000 ms gives 2 minutes and 5 seconds, so "2:05". Minutes are not capped at 59.
        return minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    public static String formatDuring(Date date1, Date date2) {
        long mss = date2.getTime() - date1.getTime();
        return formatDuring(mss);
    }
}
