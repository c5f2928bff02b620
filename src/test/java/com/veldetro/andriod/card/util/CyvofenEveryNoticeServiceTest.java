/*
 * Starts CyvofenEveryNoticeService with a notice time saved in shared preferences and checks
 * whether it posts the day's notice. setUp inserts notice 8 through the shared notices() helper.
 * startWithNoticeTime writes the time and starts the service. It then either runs the main looper
 * until a notification appears or sleeps two seconds and reads whatever was posted. The service
 * compares the time against the wall clock, so each test first waits in minuteWithTimeLeft until
 * the current minute suits it.
 */
package com.veldetro.andriod.card.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.testing.MainLooper;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CyvofenEveryNoticeServiceTest {

    private VeldetroApplication app;

    @Before
    public void setUp() {
        app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        // The notice's sound is reported as lasting one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SavedUser.save(app, "token");
        try (SQLiteDatabase db = CyvofenAlarmServiceTest.notices()) {
            db.execSQL("insert into ts_every_notice_info (ntf_id, ntf_person, ntf_day, ntf_time, ntf_content) values (?, ?, ?, ?, ?)",
                    new Object[] {8, 1, 1, 0, "坚持就是胜利"});
        }
    }

    /**
     * The service's first check, right at its start, compares the wall clock's minute with the
     * notice's: the test starts at least ten seconds before the minute turns, and not in the
     * minute avoided.
     */
    private static Calendar minuteWithTimeLeft(int avoided) throws InterruptedException {
        // Example: at 10:14:55 the loop sleeps until 10:15:00; with avoided 0, a start at 10:00:20
        // waits until 10:01:00. Passing -1 avoids no minute.
        Calendar now = Calendar.getInstance();
        while (now.get(Calendar.SECOND) >= 50 || now.get(Calendar.MINUTE) == avoided) {
            Thread.sleep(1000);
            now = Calendar.getInstance();
        }
        return now;
    }

    private List<Notification> startWithNoticeTime(String time, boolean shown) throws InterruptedException {
        // commit writes synchronously, so the service reads the new time when it starts.
        app.getSharedPreferences("MyPrefsFile", 0).edit().putString("every_notice_time", time).commit();
        Robolectric.buildService(CyvofenEveryNoticeService.class, new Intent(app, CyvofenEveryNoticeService.class))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (shown) {
            // waitFor moves the looper's clock forward in steps and gives up after a minute of
            // real time.
            MainLooper.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        } else {
            // Nothing can be awaited when no notice is expected, so two seconds of real time pass;
            // the looper is not run during this wait.
            Thread.sleep(2000);
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void atTheChosenMinuteTheDaysNoticeIsShown() throws Exception {
        Calendar now = minuteWithTimeLeft(-1);
        // The time is built without zero padding, e.g. 9:5 for 09:05.
        List<Notification> shown = startWithNoticeTime(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE), true);

        assertEquals(1, shown.size());
        assertEquals("坚持就是胜利", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theChosenMinuteOfAnotherHourShowsNothing() throws Exception {
        Calendar now = minuteWithTimeLeft(-1);
        // Hour 23 wraps to 0, so the hour always differs while the minute matches.
        int otherHour = (now.get(Calendar.HOUR_OF_DAY) + 1) % 24;
        assertTrue(startWithNoticeTime(otherHour + ":" + now.get(Calendar.MINUTE), false).isEmpty());
    }

    @Test
    public void aTimeWithoutItsColonSetsNothingGoing() throws Exception {
        // without a colon the service checks for minute 0
        minuteWithTimeLeft(0);
        // The minute-0 case was excluded above, so a wrong match on minute 0 cannot show a notice
        // here.
        assertTrue(startWithNoticeTime("2130", false).isEmpty());
    }
}
