package com.cyvofen.main.customview.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The check-in calendar: this month's title, the week days' titles, then the month's days a week
 * a row, the days the user checked in on selected. Its look (text sizes and colours, the day cells,
 * the selected days' round background) may be set before the days are.
 */
public class CalendarView extends LinearLayout {

    /** Gives the days to select (the check-in days). */
    public interface Decorator {
        List<Calendar> getDays();
    }

    private static final Callback NO_CALLBACK = new Callback() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onReady() {
        }
    };

    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};

    public interface Callback {
        void onPrepare();

        void onReady();
    }

    private final List<TextView> dayViews = new ArrayList<>();
    private final Calendar month = Calendar.getInstance();

    // The look; a size of 0 or a null colour keeps the text view's own.
    private boolean animationEnable;
    private float titleTextSize, weekTitleTextSize, dayTextSize;
    private Integer monthTextColor, weekTitleTextColor, dayTextColor, weekendsDayTextColor;
    private int daySelectedBackgroundColor = 0xFF2F6BFF;
    private int badgeRadius, badgeTopMargin, dayCellHeight, dayPaddingX, dayPaddingY;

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
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        style(title, titleTextSize, monthTextColor);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout titles = new LinearLayout(getContext());
        for (String name : WEEK_TITLES) {
            TextView weekTitle = new TextView(getContext());
            weekTitle.setGravity(Gravity.CENTER);
            weekTitle.setText(name);
            style(weekTitle, weekTitleTextSize, weekTitleTextColor);
            titles.addView(weekTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout week = null;
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView day = new TextView(getContext());
            day.setGravity(Gravity.CENTER);
            day.setPadding(dayPaddingX, dayPaddingY, dayPaddingX, dayPaddingY);
            if (cell >= blanks) {
                day.setText(String.valueOf(cell - blanks + 1));
                boolean weekend = cell % 7 == 0 || cell % 7 == 6;
                style(day, dayTextSize, weekend && weekendsDayTextColor != null ? weekendsDayTextColor : dayTextColor);
                dayViews.add(day);
            }
            LayoutParams params = new LayoutParams(0, dayCellHeight > 0 ? dayCellHeight : LayoutParams.WRAP_CONTENT, 1);
            params.topMargin = badgeTopMargin;
            week.addView(day, params);
        }
        for (Calendar dakaDay : dakaDays) {
            if (isInMonth(dakaDay)) {
                TextView day = dayViews.get(dakaDay.get(Calendar.DAY_OF_MONTH) - 1);
                day.setSelected(true);
                day.setTextColor(Color.WHITE);
                GradientDrawable background = new GradientDrawable();
                background.setColor(daySelectedBackgroundColor);
                background.setCornerRadius(badgeRadius);
                day.setBackground(background);
            }
        }
        if (animationEnable) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
        callback.onReady();
    }

    /** Shows this month with the decorator's days selected. */
    public void setDecorator(Decorator decorator) {
        setDakaDays(decorator.getDays(), NO_CALLBACK);
    }

    private static void style(TextView view, float size, Integer color) {
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (color != null) {
            view.setTextColor(color);
        }
    }

    /** Whether the month fades in each time its days are set. */
    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    public void setTitleTextSize(float px) {
        titleTextSize = px;
    }

    public void setMonthTextColor(int color) {
        monthTextColor = color;
    }

    public void setWeekTitleTextSize(float px) {
        weekTitleTextSize = px;
    }

    public void setWeekTitleTextColor(int color) {
        weekTitleTextColor = color;
    }

    /** The selected days' background: its corner radius, and the space above each day. */
    public void setBadgeMetrics(int radius, int topMargin) {
        badgeRadius = radius;
        badgeTopMargin = topMargin;
    }

    /** A day cell's height (its width is a seventh of the calendar's). */
    public void setDayCellSize(int width, int height) {
        dayCellHeight = height;
    }

    public void setDaySelectedBackgroundColor(int color) {
        daySelectedBackgroundColor = color;
    }

    public void setDayTextSize(float px) {
        dayTextSize = px;
    }

    public void setDayTextColor(int color) {
        dayTextColor = color;
    }

    public void setDayPadding(int x, int y) {
        dayPaddingX = x;
        dayPaddingY = y;
    }

    public void setWeekendsDayTextColor(int color) {
        weekendsDayTextColor = color;
    }

    // The calendar shows no days of the months around this one, so these have nothing to colour.
    public void setOverflowDayTextColor(int color) {
    }

    public void setOverflowDaySelectedTextColor(int color) {
    }

    public void setOverflowDaySelectedBackgroundColor(int color) {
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
