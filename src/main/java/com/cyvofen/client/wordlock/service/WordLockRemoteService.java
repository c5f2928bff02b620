/*
 * Hands lists of revd ids to a LockDataHandler for refreshing and keeps the service started until
 * every requested refresh has reported back. Each refresh command increments pendingRefreshes, the
 * handler's onRefreshRvdWords callback decrements it, and stopIfIdle stops the service once the
 * count reaches zero.
 */
package com.cyvofen.client.wordlock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyvofen.client.wordlock.data.db.LockDataHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WordLockRemoteService extends Service {
    private static final String ACTION_REFRESH_RVD_WORDS
            = "com.cyvofen.client.wordlock.action.REFRESH_RVD_WORDS";
    private static final String EXTRA_REVD_IDS = "EXTRA_mem_revd_ids";

    private RefreshHandler refreshHandler;
    /**
     * Refreshes requested but not yet reported done; stopIfIdle stops the service only when this
     * is zero or less.
     */
    private int pendingRefreshes;

    public static void start(Context context, ArrayList<String> revdIds) {
        final Intent intent = new Intent(context, WordLockRemoteService.class);
        intent.setAction(ACTION_REFRESH_RVD_WORDS);
        intent.putStringArrayListExtra(EXTRA_REVD_IDS, revdIds);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        refreshHandler = new RefreshHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents with another action are treated like a restart: they add no work and stop the
        // service if nothing is pending.
        if (intent != null && TextUtils.equals(intent.getAction(), ACTION_REFRESH_RVD_WORDS)) {
            final ArrayList<String> revdIds = intent.getStringArrayListExtra(EXTRA_REVD_IDS);
            refreshHandler.refreshRevdWords(revdIds);
            pendingRefreshes++;
        } else {
            stopIfIdle();
        }
        // Restarted after being killed with a null intent, which stops the service if nothing is pending.
        return START_STICKY;
    }

    private void stopIfIdle() {
        if (pendingRefreshes <= 0) {
            stopSelf();
        }
    }

    private static class RefreshHandler extends LockDataHandler {
        /**
         * Holds the service weakly, so a callback arriving after the service is gone changes no
         * count.
         */
        final WeakReference<WordLockRemoteService> serviceRef;

        public RefreshHandler(WordLockRemoteService service) {
            super("WordLockRemoteService");
            serviceRef = new WeakReference<WordLockRemoteService>(service);
        }

        @Override
        public void onRefreshRvdWords() {
            final WordLockRemoteService service = serviceRef.get();
            if (service != null) {
                service.pendingRefreshes--;
                service.stopIfIdle();
            }
        }
    }
}
