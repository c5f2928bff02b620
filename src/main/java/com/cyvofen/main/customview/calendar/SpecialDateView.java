/*
 * The Builder does the work. show() walks the special days, keeps those that fall in the month the
 * calendar shows, and joins them as lines of day number and name into one text. A SpecialDateView
 * is created and added to the given RelativeLayout, at its top right, only when at least one line
 * results.
 */
package com.cyvofen.main.customview.calendar;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.online.user_study_api.UserDakaSpecialDay;

import java.util.Calendar;
import java.util.List;

/**
 * The special days (the server's) of the month the check-in calendar shows, each with its name,
 * over the top of the check-in screen.
 */
public class SpecialDateView extends TextView {

    public SpecialDateView(Context context) {
        super(context);
    }

    public static class Builder {
        private CalendarView calendarView;
        private List<UserDakaSpecialDay> specialDays;

        public Builder setCalendarView(CalendarView calendarView) {
            this.calendarView = calendarView;
            return this;
        }

        public Builder setSpecialDays(List<UserDakaSpecialDay> specialDays) {
            this.specialDays = specialDays;
            return this;
        }

        public void show(Activity activity, RelativeLayout contentView) {
            // Nothing is shown without a list or a parent. calendarView is not checked, so it has
            // to be set whenever the list is not empty, since each day is tested against it.
            if (specialDays == null || contentView == null) {
                return;
            }
            StringBuilder text = new StringBuilder();
            for (UserDakaSpecialDay special : specialDays) {
                Calendar day = Calendar.getInstance();
                // The server's date counts seconds, so it is scaled to milliseconds in long
                // arithmetic before setting the calendar.
                day.setTimeInMillis(special.date * 1000L);
                if (calendarView.isInMonth(day)) {
                    // A line break goes before each line but the first, giving for example "3日
                    // name", a break, then "15日 name", in the list's order.
                    text.append(text.length() > 0 ? "\n" : "")
                            .append(day.get(Calendar.DAY_OF_MONTH)).append("日 ").append(special.name);
                }
            }
            if (text.length() > 0) {
                SpecialDateView view = new SpecialDateView(activity);
                view.setText(text);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                contentView.addView(view, params);
            }
        }
    }
}
