/*
 * Starts a ScheduleViewModel on the test application and polls until its book records load. It
 * then checks the order of the records and which one counts as studied. Current book id 2 is
 * stored first, and both the view model and StudyManager are expected to report it.
 */
package com.cyvofen.main.activity.schedule.allschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleViewModelTest {

    @Test
    public void loadsTheBookListAndMarksTheBookBeingStudied() throws Exception {
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 2);
        ScheduleViewModel viewModel = new ScheduleViewModel(RuntimeEnvironment.getApplication());
        viewModel.start();
        // Polls up to 200 times, 25 ms apart (about five seconds), and idles the main looper each
        // round so posted results reach bookRecords; the loop stops early once five records are
        // present.
        for (int i = 0; i < 200 && viewModel.bookRecords.size() < 5; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, viewModel.bookRecords.size());
        assertEquals("初中英语", viewModel.bookRecords.get(1).bookName);
        // The record at index 1, 初中英语, is the one marked as studied, matching the current book id
        // 2 stored above; index 0 is not.
        assertTrue(viewModel.isStudying(viewModel.bookRecords.get(1)));
        assertFalse(viewModel.isStudying(viewModel.bookRecords.get(0)));
        assertEquals(2, StudyManager.getInstance().getCurrentBook().bookId);
    }
}
