package com.cyvofen.main.provider;

import android.content.Context;

import com.cyvofen.main.customview.calendar.CalendarView;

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

    /** Selects the check-in days (seconds since the epoch) on a calendar. */
    public static CalendarView.Decorator create(final Context context, final List<Integer> seconds) {
        return new CalendarView.Decorator() {
            @Override
            public List<Calendar> getDays() {
                return toCalendars(context, seconds);
            }
        };
    }
}
