package com.cyvofen.main.activity.schedule;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.main.activity.schedule.list.ScheduleListFragment;
import com.veldetro.andriod.card.R;

/**
 * A screen of the user's schedules: the book it is about, the book picked in its schedule list
 * (ScheduleListFragment, in R.id.content_area), and reloading its data when the user comes back
 * to it, since a screen opened from it may have changed the schedules.
 */
public abstract class BaseScheduleActivity extends BaseAppCompatActivity {

    /** The book the screen is about (-1: none). */
    protected int bookId = -1;

    /** The book picked in the schedule list. */
    protected int selectedBookId = -1;

    /** Reads the screen's data again. */
    protected abstract void reloadData();

    @Override
    protected void onRestart() {
        super.onRestart();
        reloadData();
    }

    /** Shows the schedules again in the schedule list. */
    protected void refreshSchedule() {
        ScheduleListFragment list = (ScheduleListFragment) getSupportFragmentManager().findFragmentById(R.id.content_area);
        if (list != null) {
            list.refresh();
        }
    }
}
