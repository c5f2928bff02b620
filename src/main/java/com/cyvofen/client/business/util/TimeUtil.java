package com.cyvofen.client.business.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * How many calendar days (local time) lie between the two instants, whichever comes first:
     * 0 for the same day.
     */
    public static long getBetweenDays(long a, long b) {
        return Math.abs(dayNumber(a) - dayNumber(b));
    }

    private static long dayNumber(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        long offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        return Math.floorDiv(time + offset, 24L * 60 * 60 * 1000);
    }

    public static String getTodayDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The dates ("yyyy-MM-dd", local time) as seconds since the epoch at their start; null for
     * none, and a date in another form is left out.
     */
    public static java.util.List<Integer> convert2Seconds(java.util.List<String> dates) {
        if (dates == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        java.util.List<Integer> seconds = new java.util.ArrayList<>(dates.size());
        for (String date : dates) {
            try {
                seconds.add((int) (format.parse(date).getTime() / 1000));
            } catch (java.text.ParseException | NullPointerException e) {
                // not a date
            }
        }
        return seconds;
    }

    /** Whether today is in the Spring Festival: the first fifteen days of the lunar new year. */
    public static boolean isSpringFestival() {
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(new Date());
        return lunar.get(android.icu.util.ChineseCalendar.MONTH) == 0
                && lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 0
                && lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH) <= 15;
    }
}
