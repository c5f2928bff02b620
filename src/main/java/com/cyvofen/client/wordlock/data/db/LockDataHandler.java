package com.cyvofen.client.wordlock.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cyvofen.client.business.AppContextHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Works on the word lock's data on a thread of its own, named by the subclass, and reports each
 * finished job back on the main thread.
 */
public class LockDataHandler {

    public static final String PREFS_NAME = "wordlock_data";

    /** Ids of the words reviewed since the lock screen last took its words. */
    public static final String KEY_REVD_IDS = "revd_ids";

    private final Handler worker;

    private final Handler main = new Handler(Looper.getMainLooper());

    public LockDataHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        worker = new Handler(thread.getLooper());
    }

    /**
     * Adds the reviewed word ids to the lock's data, so the lock screen leaves those words out;
     * a null list adds none. onRefreshRvdWords follows on the main thread.
     */
    public void refreshRevdWords(final List<String> revdIds) {
        worker.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = AppContextHolder.getApplication()
                        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_REVD_IDS, new HashSet<String>()));
                if (revdIds != null) {
                    ids.addAll(revdIds);
                }
                prefs.edit().putStringSet(KEY_REVD_IDS, ids).commit();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshRvdWords();
                    }
                });
            }
        });
    }

    /** Called on the main thread when a refresh of reviewed words is done. */
    public void onRefreshRvdWords() {
    }
}
