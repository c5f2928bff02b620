/*
 * Checks the daily alarm path and the end of the tip sound. A broadcast to the alarm receiver
 * starts CyvofenAlarmService. The service posts the stored notice with an intent that opens
 * LoadingPageActivity, copies the notice into ts_all_notice_list and schedules another alarm. The
 * second test starts the service directly and checks that it stays running until its one-second
 * sound has finished. Both tests first save a signed-in user and insert a row into
 * ts_every_notice_info through notices(), which CyvofenEveryNoticeServiceTest also uses.
 */
package com.veldetro.andriod.card.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.activity.LoadingPageActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CyvofenAlarmServiceTest {

    /**
     * Opened read-write without the create flag, so the database file must already exist under
     * cyvofen/; callers close it with try-with-resources.
     */
    static SQLiteDatabase notices() {
        return SQLiteDatabase.openDatabase(ConstantsUtil.getSDAbsolutePath() + "cyvofen/baicizhaneverynotice.sqlite",
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Test
    public void theDailyAlarmShowsTheNextNoticeAndSetsTomorrows() {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        // the host plays any sound file for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SavedUser.save(app, "token");
        try (SQLiteDatabase db = notices()) {
            // ntf_id 7 is the key the final query looks up in ts_all_notice_list; the remaining
            // values are person 1, day 1 and time 0.
            db.execSQL("insert into ts_every_notice_info (ntf_id, ntf_person, ntf_day, ntf_time, ntf_content) values (?, ?, ?, ?, ?)",
                    new Object[] {7, 1, 1, 0, "今天背十个单词"});
        }
        // the alarm's broadcast, as AlarmManager delivers it to the receiver the manifest names
        app.sendBroadcast(new Intent("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver")
                .setPackage(app.getPackageName()));
        // Delivers the broadcast to the receiver, which then requests the service start that is
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CyvofenAlarmService.class.getName(), start.getComponent().getClassName());
        // Runs the requested service by hand, because Robolectric does not start it.
        Robolectric.buildService(CyvofenAlarmService.class, start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first notification posted and throws if none was posted.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingPageActivity.class.getName(), open.getComponent().getClassName());
        // The default of 0 makes this fail if the extra is missing from the opening intent.
        assertEquals(1, open.getIntExtra("CYVOFEN_ALARM_FLG", 0));
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // The notice that was shown must now also be stored in ts_all_notice_list under the same
        // id, 7.
        try (SQLiteDatabase db = notices();
             Cursor shown = db.rawQuery("select ntf_content from ts_all_notice_list where ntf_id = ?", new String[] {"7"})) {
            assertTrue(shown.moveToFirst());
            assertEquals("今天背十个单词", shown.getString(0));
        }
    }

    @Test
    public void theTipSoundPlaysToItsEndBeforeTheServiceStops() {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        // the tip sound lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SavedUser.save(app, "token");
        try (SQLiteDatabase db = notices()) {
            db.execSQL("insert into ts_every_notice_info (ntf_id, ntf_person, ntf_day, ntf_time, ntf_content) values (?, ?, ?, ?, ?)",
                    new Object[] {9, 1, 1, 0, "每天进步一点点"});
        }
        // Started directly, without the broadcast, to look at how the service ends.
        CyvofenAlarmService service = Robolectric.buildService(CyvofenAlarmService.class,
                new Intent(app, CyvofenAlarmService.class)).create().startCommand(0, 1).get();

        // the notice is shown and its sound plays on: the service (whose end releases the player) runs on
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // The sound has not finished yet, since no looper time has passed, so the service must
        // still be running.
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Moving the main looper's clock forward by the sound's full 1000 ms lets the completion
        // callback fire, and after it the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
