package com.zennoren.apollo.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date texts in the device time zone.
 */
public class TimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Seconds, as the server sends them.
     */
    public static String formatDate(int timeSeconds) {
        return formatDate(timeSeconds * 1000L);
    }

    public static String formatDate(long timeMillis) {
        return formatDate(timeMillis, DEFAULT_PATTERN);
    }

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }

    /**
     * The time of a list row: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier this year
     * and "yyyy-MM-dd" before that.
     */
    public static String formatDateString(Context context, long timeMillis) {
        if (isDay(timeMillis, 0)) {
            return formatDate(timeMillis, "HH:mm");
        }
        if (isDay(timeMillis, -1)) {
            return "昨天 " + formatDate(timeMillis, "HH:mm");
        }
        if (formatDate(timeMillis, "yyyy").equals(formatDate(System.currentTimeMillis(), "yyyy"))) {
            return formatDate(timeMillis, "MM-dd HH:mm");
        }
        return formatDate(timeMillis, "yyyy-MM-dd");
    }

    /**
     * "今日" or "明日" when the date falls today or tomorrow, else "".
     */
    public static String getTomorrow(Date date) {
        if (isDay(date.getTime(), 0)) {
            return "今日";
        }
        if (isDay(date.getTime(), 1)) {
            return "明日";
        }
        return "";
    }

    /**
     * Whether the time falls on the calendar day that is dayOffset days from today.
     */
    private static boolean isDay(long timeMillis, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        return formatDate(timeMillis, "yyyy-MM-dd").equals(formatDate(day.getTimeInMillis(), "yyyy-MM-dd"));
    }
}
