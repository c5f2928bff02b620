/*
 * Acts out a phone restart. It turns the daily notice on with a given time and sends
 * BOOT_COMPLETED to the app's own package. It then runs the CyvofenRestatService that the receiver
 * starts, which must stop itself within that first start. A valid time is expected to schedule an
 * alarm aimed at the alarm receiver's action and to show a toast; a time without its colon is
 * expected to schedule none.
 */
package com.veldetro.andriod.card.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CyvofenRestatServiceTest {

    /** The phone has restarted: the receiver starts the service, which runs once. */
    private static ShadowAlarmManager restartWith(String noticeTime) {
        Application app = RuntimeEnvironment.getApplication();
        // Both values are committed synchronously before the broadcast, so the receiver and the
        // service read them.
        app.getSharedPreferences("MyPrefsFile", 0).edit()
                .putInt("is_open_every_notice", 1).putString("every_notice_time", noticeTime).commit();
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CyvofenRestatService.class.getName(), start.getComponent().getClassName());
        ServiceController<CyvofenRestatService> service =
                Robolectric.buildService(CyvofenRestatService.class, start).create().startCommand(0, 1);
        // The service must stop itself during its first start command.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void afterARestartTheDailyAlarmIsSetAgain() {
        ShadowAlarmManager alarms = restartWith("7:30");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // This is the action CyvofenAlarmServiceTest broadcasts to start the alarm service, so the
        // rescheduled alarm goes to the same receiver.
        assertEquals("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver",
                shadowOf(alarm.operation).getSavedIntent().getAction());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aNoticeTimeWithoutItsColonSetsNoAlarm() {
        // "730" has no colon, so no alarm is set.
        assertNull(restartWith("730").getNextScheduledAlarm());
    }
}
