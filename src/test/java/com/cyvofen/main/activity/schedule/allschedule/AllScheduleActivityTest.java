/*
 * Drives the all-schedules screen as a picker for a calling activity. A plain caller starts it,
 * and the launch intent it recorded is replayed into a built AllScheduleActivity. The test then
 * waits for the book list before clicking. It checks that a double tap on the plus button opens
 * the new-book pickup once, that the badge opens a SingleFragmentActivity, and that tapping a row
 * finishes the screen with the chosen book as its result.
 */
package com.cyvofen.main.activity.schedule.allschedule;

import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.SingleFragmentActivity;
import com.cyvofen.main.activity.schedule.newbookpickup.NewBookPickupActivity;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllScheduleActivityTest {

    @Test
    public void picksABookForTheCaller() throws Exception {
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 1);
        Activity caller = Robolectric.setupActivity(Activity.class);
        AllScheduleActivity.start(caller, 1000, 2);
        // The intent that start recorded on the caller is read back from its shadow and replayed,
        // so the screen gets the same extras a real launch would give it.
        Intent started = shadowOf(caller).getNextStartedActivity();
        AllScheduleActivity activity = Robolectric.buildActivity(AllScheduleActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.book_list);
        // The list fills after setup returns, so the test waits until the adapter holds five items
        // before it touches any row.
        awaitTrue(() -> list.getAdapter().getItemCount() == 5);

        // a double tap on "add a new book" opens the pickup once
        activity.findViewById(R.id.all_schedule_plus).performClick();
        activity.findViewById(R.id.all_schedule_plus).performClick();
        assertEquals(NewBookPickupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The one pickup start has already been taken from the queue, so a null here proves the
        // second click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.all_schedule_badge).performClick();
        assertEquals(SingleFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Without an explicit measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would find nothing to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(AllScheduleActivity.RESULT_BOOK_SELECTED, shadowOf(activity).getResultCode());
        // The row at adapter position 2 puts book id 3 in the result extra; -1 is only the default
        // if the extra were absent.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra(AllScheduleActivity.EXTRA_BOOK_ID, -1));
    }
}
