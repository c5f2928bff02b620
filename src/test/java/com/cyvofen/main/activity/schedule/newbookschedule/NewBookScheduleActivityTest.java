/*
 * Runs the new-book schedule screen against the local study service after preloading the book
 * list. The first test sets a daily count for book 2 while book 1 already has a plan. An
 * out-of-range count is rejected with a toast and nothing is sent. A valid count is sent, made
 * current and merged into the stored schedules, and the main tab screen is opened. The second test
 * covers a book that already has a plan, where a dialog asks before its daily count is replaced.
 */
package com.cyvofen.main.activity.schedule.newbookschedule;

import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.MainTabActivity;
import com.cyvofen.main.activity.schedule.data.BookDataSource;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewBookScheduleActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        // the pickup screen that opens this one has read the book list
        BookDataSource.getInstance().preloadWithCache(RuntimeEnvironment.getApplication(), false).toBlocking().first();
    }

    @Test
    public void setsTheNewBooksDailyCountOnTheStudyService() throws Exception {
        PrefsHelper.putString(ActivityGuard.userKey("schedules"), "{\"1\":20}");
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 1);
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewBookScheduleActivity.start(caller, 2);
        Intent started = shadowOf(caller).getNextStartedActivity();
        NewBookScheduleActivity activity = Robolectric.buildActivity(NewBookScheduleActivity.class, started).setup().get();
        assertEquals("初中英语（共 1600 词）", ((TextView) activity.findViewById(R.id.book_title)).getText().toString());
        // Existing schedules are shown as views tagged with their book id, so book 1's row is
        // found by tag 1.
        TextView existing = activity.findViewById(R.id.schedule_list).findViewWithTag(1);
        assertEquals("小学英语 · 每天 20 词", existing.getText().toString());

        // no count given: the user is told the range, nothing is sent
        EditText count = activity.findViewById(R.id.daily_count);
        // A count of 0 falls outside 1 to 1600; the upper bound in the toast matches the 1600
        // words in the book's title.
        count.setText("0");
        activity.findViewById(R.id.schedule_confirm).performClick();
        assertEquals("请输入 1 到 1600 之间的每日词数", ShadowToast.getTextOfLatestToast());
        // No recorded calls means the count is checked before any request is made.
        assertTrue(server.calls().isEmpty());

        server.answer("set_book_schedule", 0);
        count.setText("40");
        activity.findViewById(R.id.schedule_confirm).performClick();
        // The request completes later, so the test waits for the screen to finish before reading
        // the server and prefs.
        awaitTrue(activity::isFinishing);
        assertEquals(Arrays.<Object>asList(2, 40), server.calls().get(0).args);
        assertEquals(2, StudyManager.getInstance().getCurrentBookId());
        // The new entry 2:40 is added after the existing 1:20 in the stored JSON, which keeps book
        // 1's plan.
        assertEquals("{\"1\":20,\"2\":40}", PrefsHelper.getString(ActivityGuard.userKey("schedules")));
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Launches the screen for book 2 through a fresh caller, types the count and presses confirm,
     * returning without waiting for any request; prefs must be set up before the call.
     */
    private NewBookScheduleActivity openWithCount(String count) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewBookScheduleActivity.start(caller, 2);
        NewBookScheduleActivity activity = Robolectric.buildActivity(NewBookScheduleActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.daily_count)).setText(count);
        activity.findViewById(R.id.schedule_confirm).performClick();
        return activity;
    }

    @Test
    public void asksBeforeChangingABookThatHasASchedule() throws Exception {
        // Only book 2 has a plan here, at 20 a day, and the merge dialog quotes that count.
        PrefsHelper.putString(ActivityGuard.userKey("schedules"), "{\"2\":20}");

        // kept as it is: the screen closes, nothing is sent
        NewBookScheduleActivity kept = openWithCount("50");
        Dialog merge = ShadowDialog.getLatestDialog();
        assertEquals("这本书已有学习计划（每天 20 词），要换成新的每日词数吗？",
                ((TextView) merge.findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button2 is the negative button; declining closes the screen without sending
        // anything.
        merge.findViewById(android.R.id.button2).performClick();
        assertTrue(kept.isFinishing());
        assertTrue(server.calls().isEmpty());

        server.answer("set_book_schedule", 0);
        // A second screen for book 2 is opened, and the latest dialog now belongs to it.
        openWithCount("50");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Prefs end as {"2":50}, so the book's existing entry is replaced rather than added.
        awaitTrue(() -> "{\"2\":50}".equals(PrefsHelper.getString(ActivityGuard.userKey("schedules"))));
        assertEquals(Arrays.<Object>asList(2, 50), server.calls().get(0).args);
    }
}
