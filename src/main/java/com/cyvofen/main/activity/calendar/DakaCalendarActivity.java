/*
 * Shows how many days the user has checked in. onCreate subscribes to the loaded list of days and
 * writes its size, or a failure text, into one TextView on the main thread. onDestroy drops the
 * subscription.
 */
package com.cyvofen.main.activity.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvofen.main.checkin.CheckInObservables;
import com.veldetro.andriod.card.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The user's check-in calendar: how many days the user checked in, from the app's server.
 */
public class DakaCalendarActivity extends Activity {

    private Subscription loading;

    /** from: where it is opened from (1 the profile). */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, DakaCalendarActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_calendar);
        final TextView days = (TextView) findViewById(R.id.daka_calendar_days);
        // Only the list's size is shown, so a list of 12 entries gives a count of 12.
        loading = CheckInObservables.loadDays(this).observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Integer> list) -> days.setText(getString(R.string.daka_calendar_days, list.size())),
                        e -> days.setText(R.string.daka_calendar_failed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late result from writing into the view of a closed screen.
        loading.unsubscribe();
    }
}
