/*
 * Robolectric tests for turning the word lock on and off, as the settings page does. With the
 * setting on, the service start helper and the daemon start together launch WordLockService, which
 * stays running and sticky, and the daemon schedules a repeating alarm. Turning the setting off
 * and stopping the daemon removes that alarm and stops the service. A restart that arrives while
 * the setting is off makes the service stop itself and return START_NOT_STICKY.
 */
package com.cyvofen.client.wordlock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.cyvofen.client.wordlock.settings.PosterSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WordLockServiceTest {

    @Test
    public void turningTheLockOnStartsTheServiceUnderTheDaemonAndOffStopsBoth() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow alarm manager shows which alarms the daemon schedules and whether they are
        // cancelled later.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // as the settings page turns the lock on
        PosterSettings.setWordLockEnabled(true);
        // The second argument is null here; the test only needs the plain start.
        WordLockService.start(app, null);
        WordLockDaemon.start(app);

        // The first service start queued on the application must be WordLockService itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WordLockService.class.getName(), started.getComponent().getClassName());
        ServiceController<WordLockService> service = Robolectric.buildService(WordLockService.class, started).create();
        // With the lock on, the command returns START_STICKY and the service keeps running instead
        // of stopping itself.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(started, 0, 1));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The daemon's alarm repeats every WordLockDaemon.INTERVAL_MS.
        assertEquals(WordLockDaemon.INTERVAL_MS, alarm.getIntervalMs());

        // and off
        PosterSettings.setWordLockEnabled(false);
        // Only the daemon is stopped explicitly, yet both the alarm and the service must go, so
        // stopping the daemon also stops WordLockService.
        WordLockDaemon.stop(app);
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(WordLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aRestartWhileTheLockIsOffStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        PosterSettings.setWordLockEnabled(false);
        ServiceController<WordLockService> service = Robolectric.buildService(WordLockService.class).create();

        // A restart while the setting is off returns START_NOT_STICKY, so the system does not
        // bring the service back, and the service stops itself at once.
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(new Intent(app, WordLockService.class), 0, 1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
