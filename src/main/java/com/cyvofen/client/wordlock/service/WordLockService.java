package com.cyvofen.client.wordlock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvofen.client.wordlock.data.WordReviewCache;
import com.cyvofen.client.wordlock.settings.PosterSettings;

import java.util.ArrayList;

/**
 * The word lock's service, in the ":wordlock" process that holds the lock's words: it runs while
 * the lock is on (WordLockDaemon restarts it) and stops itself when the lock is off.
 */
public class WordLockService extends Service {
    static final String EXTRA_REVD_IDS = "EXTRA_mem_revd_ids";

    /**
     * @param revdIds ids of words reviewed meanwhile, dropped from the lock's words; may be null
     */
    public static void start(Context context, ArrayList<String> revdIds) {
        final Intent intent = new Intent(context, WordLockService.class);
        intent.putStringArrayListExtra(EXTRA_REVD_IDS, revdIds);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!PosterSettings.isWordLockEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null) {
            WordReviewCache.removeWords(intent.getStringArrayListExtra(EXTRA_REVD_IDS));
        }
        return START_STICKY;
    }
}
