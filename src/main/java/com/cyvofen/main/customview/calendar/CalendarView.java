package com.cyvofen.main.customview.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The check-in calendar: this month's days a week a row, the days the user checked in on
 * selected.
 */
public class CalendarView extends LinearLayout {

    public interface Callback {
        void onPrepare();

        void onReady();
    }

    private final List<TextView> dayViews = new ArrayList<>();
    private final Calendar month = Calendar.getInstance();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDakaDays(List<Calendar> dakaDays, Callback callback) {
        callback.onPrepare();
        removeAllViews();
        dayViews.clear();
        month.setTimeInMillis(System.currentTimeMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView day = new TextView(getContext());
            day.setGravity(Gravity.CENTER);
            if (cell >= blanks) {
                day.setText(String.valueOf(cell - blanks + 1));
                dayViews.add(day);
            }
            week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (Calendar dakaDay : dakaDays) {
            if (isInMonth(dakaDay)) {
                TextView day = dayViews.get(dakaDay.get(Calendar.DAY_OF_MONTH) - 1);
                day.setSelected(true);
                day.setTextColor(Color.WHITE);
                day.setBackgroundColor(0xFF2F6BFF);
            }
        }
        callback.onReady();
    }

    /** Whether the day is in the month shown. */
    public boolean isInMonth(Calendar day) {
        return day.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
    }

    /** The view of the day of the month shown (1 to its last day). */
    public TextView getDayView(int dayOfMonth) {
        return dayViews.get(dayOfMonth - 1);
    }
}
