package com.cyvofen.main.provider;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The check-in days, given as seconds since the epoch, as calendar days.
 */
public final class CheckInDayProvider {
    private CheckInDayProvider() {
    }

    public static List<Calendar> toCalendars(Context context, List<Integer> seconds) {
        List<Calendar> days = new ArrayList<>(seconds.size());
        for (Integer second : seconds) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(second * 1000L);
            days.add(day);
        }
        return days;
    }
}
