package com.cyvofen.client.wordlock.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Keeps the word lock's service running while the lock is on: an alarm starts WordLockService
 * again every interval, so a killed ":wordlock" process comes back. stop cancels the alarm and
 * stops the service.
 */
public final class WordLockDaemon {

    static final long INTERVAL_MS = 15 * 60 * 1000L;

    private WordLockDaemon() {
    }

    private static PendingIntent restartIntent(Context context) {
        Intent intent = new Intent(context, WordLockService.class);
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void start(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + INTERVAL_MS, INTERVAL_MS, restartIntent(context));
    }

    public static void stop(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(restartIntent(context));
        context.stopService(new Intent(context, WordLockService.class));
    }
}
