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
}
