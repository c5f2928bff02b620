package com.cyvofen.client.wordlock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cyvofen.client.wordlock.settings.PosterSettings;

/**
 * Runs while the word lock is on; it stops itself once the lock is turned off.
 */
public class WordLockService extends Service {

    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, WordLockService.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!PosterSettings.isWordLockEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
