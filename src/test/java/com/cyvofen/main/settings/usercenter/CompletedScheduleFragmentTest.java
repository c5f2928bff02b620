/*
 * Seeds per-user preferences with two plans, current book 1 and 500 learned records. It then opens
 * the completed-plans page from the user center and checks that it lists one finished plan, titled
 * with the book name. It also asks for the page again while it shows and checks that no second
 * copy is added, so one back press returns to the user center. The book list must be ready and the
 * current book read before the tap, so the page has the data it works from.
 */
package com.cyvofen.main.settings.usercenter;

import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.signIn;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.start;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.tap;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.title;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.content.Context;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.settings.base.SettingsActivityTest;
import com.veldetro.andriod.card.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompletedScheduleFragmentTest {

    @Test
    public void showsOnlyTheFinishedPlansOnce() throws Exception {
        // two plans; all 500 words of the current one (小学英语) learned
        PrefsHelper.putString(ActivityGuard.userKey("schedules"), "{\"1\":20,\"2\":30}");
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 1);
        // Builds [{"topicId":1},...,{"topicId":500}], one record per learned word, which the
        // expectation treats as all of book 1.
        StringBuilder records = new StringBuilder("[");
        for (int i = 1; i <= 500; i++) {
            records.append(i > 1 ? "," : "").append("{\"topicId\":").append(i).append('}');
        }
        // commit writes synchronously, so the records exist before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit()
                .putString("records", records.append(']').toString()).commit();
        signIn(0);
        UserCenterActivity activity = start();
        View page = activity.getWindow().getDecorView();
        // the row reads the book list first
        waitFor(() -> BookListManager.getInstance().isReady());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // the learn tab reads the current book's progress
        ActivityGuard.getInstance().getCurrentBook();

        tap(SettingsActivityTest.text(page, "已完成计划"));
        assertEquals("已完成计划", title(activity));
        RecyclerView grid = activity.findViewById(R.id.completed_schedule_grid);
        // Book 2 has no learned records, so only book 1's plan appears.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNotNull(SettingsActivityTest.text(grid, "小学英语"));

        // asked again while it shows: no second copy, one back returns to the user center
        activity.onItemClick(32);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A single back is enough to leave, which shows that only one copy of the page was added.
        assertEquals("个人中心", title(activity));
    }
}
