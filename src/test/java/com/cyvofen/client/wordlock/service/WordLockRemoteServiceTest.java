/*
 * Robolectric tests for WordLockRemoteService. Ids handed to its static start helper end up in the
 * lock data's shared-preference id set, and the service stops itself once every queued start has
 * been handled. Starts that bring no intent, or an intent without ids, stop it just the same and
 * write nothing. Because the work finishes asynchronously, the tests sleep and then idle the main
 * looper so results posted back to it can run before anything is checked.
 */
package com.cyvofen.client.wordlock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvofen.client.wordlock.data.db.LockDataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WordLockRemoteServiceTest {

    /**
     * Goes through the real start helper so the intent carries the same extras the app sends, then
     * takes that intent from the shadow application's queue of started services; each call
     * consumes one queued entry.
     */
    private static Intent startIntent(Application app, String... ids) {
        WordLockRemoteService.start(app, new ArrayList<>(Arrays.asList(ids)));
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Reads the same preferences file and key the lock data writes; the fresh HashSet default
     * makes a store never written to read as an empty set rather than null.
     */
    private static Set<String> revdIds(Application app) {
        return app.getSharedPreferences(LockDataHandler.PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet(LockDataHandler.KEY_REVD_IDS, new HashSet<String>());
    }

    private static void waitFor(ServiceController<WordLockRemoteService> service)
            throws InterruptedException {
        // Polls at most 100 times with a 20 ms sleep, about 2 seconds, and leaves early once the
        // service has called stopSelf; on timeout it returns quietly so the assertions after it
        // report the failure.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reviewedIdsReachTheLockDataAndTheServiceStopsWhenAllAreDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<WordLockRemoteService> service = Robolectric.buildService(
                WordLockRemoteService.class, startIntent(app, "w1", "w2")).create();

        // The first command, startId 1 with w1 and w2, must ask to be sticky so the system would
        // restart the service if it were killed mid-work.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(startIntent(app, "w1", "w2"), 0, 1));
        // A second start with startId 2 arrives before the first finishes; the service must not
        // stop until both are done, and the stored set must hold the union w1, w2, w3.
        service.get().onStartCommand(startIntent(app, "w3"), 0, 2);
        waitFor(service);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(new HashSet<>(Arrays.asList("w1", "w2", "w3")), revdIds(app));
    }

    @Test
    public void aRestartWithoutIntentRefreshesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<WordLockRemoteService> service =
                Robolectric.buildService(WordLockRemoteService.class).create();

        // A null intent is what a sticky service gets when the system restarts it, and the second
        // intent names the service but carries no id list.
        service.get().onStartCommand(null, 0, 1);
        service.get().onStartCommand(new Intent(app, WordLockRemoteService.class), 0, 2);
        // A fixed wait instead of polling, because a correct run writes nothing that could be
        // waited for.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(revdIds(app).isEmpty());
    }
}
