/*
 * Exercises the ScheduleDataSource singleton against the local service from LocalServerTest. That
 * service only succeeds for a method after the test scripts a status for it with answer. Each test
 * starts with stored schedules {"1":20}, book 1 at 20 words a day, and book 1 as the current book.
 * One test shows that failed calls leave prefs and the current book untouched; the other runs set,
 * switch and delete in that order and checks the recorded calls.
 */
package com.cyvofen.main.activity.schedule.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDataSourceTest extends LocalServerTest {
    private final ScheduleDataSource source = ScheduleDataSource.getInstance();

    @Before
    public void setUp() throws Exception {
        PrefsHelper.putString(ActivityGuard.userKey("schedules"), "{\"1\":20}");
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 1);
    }

    /**
     * Turns an observable into a pass or fail flag: blocking on the first item rethrows an error
     * as a RuntimeException, which is caught and reported as true.
     */
    private static boolean fails(rx.Observable<Integer> call) {
        try {
            call.toBlocking().first();
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }

    @Test
    public void keepsNothingTheServiceDidNotTake() {
        // no answer, then a refusal
        assertTrue(fails(source.setSchedule(2, 30)));
        // Status 3 lets the service answer without accepting, and both set and delete must still
        // fail under it.
        server.answer("set_book_schedule", 3);
        assertTrue(fails(source.setSchedule(2, 30)));
        server.answer("delete_book_schedule", 3);
        assertTrue(fails(source.deleteSchedule(1)));
        // The stored schedules are exactly as set up and the current book is still 1, so none of
        // the three failed calls wrote anything locally.
        assertEquals("{\"1\":20}", PrefsHelper.getString(ActivityGuard.userKey("schedules")));
        assertEquals(1, StudyManager.getInstance().getCurrentBookId());
    }

    @Test
    public void setsSwitchesAndDeletesSchedules() {
        server.answer("set_book_schedule", 0);
        server.answer("delete_book_schedule", 0);
        // setSchedule emits the id of the book it set up, here 2, and makes that book current.
        assertEquals(2, (int) source.setSchedule(2, 30).toBlocking().first());
        assertEquals(2, StudyManager.getInstance().getCurrentBookId());
        source.switchTo(1).toBlocking().first();
        // switchTo(1) is the second recorded call; it sends book 1 with its stored count 20, a
        // count taken from prefs rather than from the caller.
        assertEquals(Arrays.<Object>asList(1, 20), server.calls().get(1).args);
        assertEquals(1, StudyManager.getInstance().getCurrentBookId());
        source.deleteSchedule(2).toBlocking().first();
        assertEquals("delete_book_schedule", server.calls().get(2).method);
        // After deleting book 2 its schedule is gone, while book 1 still reads 20 a day.
        assertFalse(source.hasSchedule(2));
        assertEquals(20, source.getDailyCount(1));
    }
}
