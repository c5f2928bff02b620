/*
 * Opens the schedule management screen with two stored plans and book 1 current. It checks that
 * the list shows both rows with the studied one selected, then taps each row. Tapping the current
 * plan only shows a toast and sends nothing. Tapping the other plan sends set_book_schedule with
 * its stored count, makes its book current and leads to MainTabActivity. The local await helper
 * polls the main looper, because both the list and the switch complete later.
 */
package com.cyvofen.main.activity.schedule.schedulemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.MainTabActivity;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleManagementActivityTest extends LocalServerTest {
    /**
     * Polls up to 400 times, 25 ms apart (about ten seconds), and idles the main looper each round
     * so posted work runs; it stops early when the condition holds, and the final assertTrue fails
     * the test if it never does.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void switchesTheStudiedScheduleOnTheStudyService() throws Exception {
        // the user studies 小学英语 (20 a day) and has a schedule of 初中英语 (30 a day)
        PrefsHelper.putString(ActivityGuard.userKey("schedules"), "{\"1\":20,\"2\":30}");
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 1);
        Activity caller = Robolectric.setupActivity(Activity.class);
        ScheduleManagementActivity.start(caller, false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ScheduleManagementActivity activity = Robolectric.buildActivity(ScheduleManagementActivity.class, started).setup().get();
        ViewGroup list = activity.findViewById(R.id.schedule_list);
        await(() -> list.getChildCount() == 2);
        TextView studied = (TextView) list.getChildAt(0);
        assertEquals("小学英语 · 每天 20 词", studied.getText().toString());
        // The row for current book 1 is the first child, and it is the one marked selected.
        assertTrue(studied.isSelected());
        assertEquals("初中英语 · 每天 30 词", ((TextView) list.getChildAt(1)).getText().toString());

        // the schedule studied already stays as it is
        studied.performClick();
        assertEquals("《小学英语》已是当前的学习计划", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().isEmpty());

        server.answer("set_book_schedule", 0);
        ((ViewGroup) activity.findViewById(R.id.schedule_list)).getChildAt(1).performClick();
        await(() -> StudyManager.getInstance().getCurrentBookId() == 2);
        assertEquals("set_book_schedule", server.calls().get(0).method);
        // Switching to book 2 sends its stored daily count 30, so the user is not asked for a new
        // count.
        assertEquals(Arrays.<Object>asList(2, 30), server.calls().get(0).args);
        await(() -> {
            // peekNextStartedActivity leaves the intent in the queue, so polling it repeatedly
            // inside await consumes nothing.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MainTabActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
