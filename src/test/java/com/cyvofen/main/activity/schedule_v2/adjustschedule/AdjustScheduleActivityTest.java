/*
 * Opens the adjust screen for the plan being studied, book 2 at 20 words a day, and checks two
 * linked wheels: turning either the words-per-day wheel or the days wheel moves the other.
 * Choosing 150 a day brings up a warning dialog, and cancelling it sends nothing. Choosing 40 days
 * sets 40 a day, which is then sent, stored, returned as RESULT_OK and logged as an analytics
 * event.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule;

import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.schedule.adapter.ScheduleWheelView;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class AdjustScheduleActivityTest extends LocalServerTest {
    @Test
    public void changesTheDailyCountOfThePlanStudied() throws Exception {
        PrefsHelper.putString(ActivityGuard.userKey("schedules"), "{\"2\":20}");
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 2);
        Activity caller = Robolectric.setupActivity(Activity.class);
        AdjustScheduleActivity.Companion.startAdjust(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        AdjustScheduleActivity activity = Robolectric.buildActivity(AdjustScheduleActivity.class, started).setup().get();
        TextView name = activity.findViewById(R.id.book_name);
        // The book name is filled in after setup, so the test waits for it before reading the
        // wheels.
        awaitTrue(() -> "初中英语".contentEquals(name.getText()));
        ScheduleWheelView words = activity.findViewById(R.id.word_count_picker);
        ScheduleWheelView days = activity.findViewById(R.id.day_count_picker);
        assertEquals("20", words.getAdapter().getItem(words.getCurrentItem()));
        // 20 a day shows 80 days; the pairs below fit a 1600-word book: 1600 / 40 = 40 days, and
        // 1600 / 150 ≈ 10.7 is shown as 11.
        assertEquals("80", days.getAdapter().getItem(days.getCurrentItem()));
        assertEquals("调整计划", ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString());

        // 150 a day is a lot: the user is asked, and cancels
        words.setCurrentItem(10);
        assertEquals("11", days.getAdapter().getItem(days.getCurrentItem()));
        assertEquals("每天约需 1 小时15 分钟", ((TextView) activity.findViewById(R.id.tips_everyday_cost)).getText().toString());
        activity.findViewById(R.id.confirm_btn).performClick();
        Dialog exceed = ShadowDialog.getLatestDialog();
        assertEquals("每天 150 词任务量很大，确定这样安排吗？",
                ((TextView) exceed.findViewById(android.R.id.message)).getText().toString());
        // The negative button cancels the warning; no request reaches the server.
        exceed.findViewById(android.R.id.button2).performClick();
        assertTrue(server.calls().isEmpty());

        // 40 a day, on the days wheel: 40 days
        days.setCurrentItem(5);
        assertEquals("40", words.getAdapter().getItem(words.getCurrentItem()));
        server.answer("set_book_schedule", 0);
        activity.findViewById(R.id.confirm_btn).performClick();
        awaitTrue(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.<Object>asList(2, 40), server.calls().get(0).args);
        // Book 2's stored entry goes from 20 to 40, and no other entry is added.
        assertEquals("{\"2\":40}", PrefsHelper.getString(ActivityGuard.userKey("schedules")));
        assertEquals("planSetModifyDailyStudyCnt",
                AnalyticsTracker.events().get(AnalyticsTracker.events().size() - 1).getName());
    }
}
