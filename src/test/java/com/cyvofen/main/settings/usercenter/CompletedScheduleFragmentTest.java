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

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.main.settings.base.SettingsActivityTest;
import com.veldetro.andriod.card.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompletedScheduleFragmentTest {

    @Test
    public void showsOnlyTheFinishedPlansOnce() throws Exception {
        BookRecord done = new BookRecord(1, "四级词汇", 4000);
        done.finished = true;
        BookListManager.getInstance().setSelectedBooks(Arrays.asList(done, new BookRecord(2, "六级词汇", 3000)));
        signIn(0);
        UserCenterActivity activity = start();
        View page = activity.getWindow().getDecorView();
        // the row reads the book list first
        waitFor(() -> BookListManager.getInstance().isReady());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        tap(SettingsActivityTest.text(page, "已完成计划"));
        assertEquals("已完成计划", title(activity));
        RecyclerView grid = activity.findViewById(R.id.completed_schedule_grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNotNull(SettingsActivityTest.text(grid, "四级词汇"));

        // asked again while it shows: no second copy, one back returns to the user center
        activity.onItemClick(32);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个人中心", title(activity));
    }
}
