package com.cyvofen.client.wordlock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvofen.client.wordlock.settings.PosterSettings;

/**
 * Keeps the word lock service running while the lock is on: each start of the daemon starts the
 * service again.
 */
public class WordLockDaemon extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, WordLockDaemon.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WordLockDaemon.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!PosterSettings.isWordLockEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        WordLockService.start(this, null);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
