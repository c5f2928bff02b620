package com.cyvofen.main.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvofen.client.business.managers.CollectWordsManager;

/**
 * Screens that show whether words are collected refresh those marks when the collected words
 * changed while they were away (in another screen): on each resume the collect words' last update
 * time is compared with the one the screen last saw.
 */
public final class CollectWordsRefresher {

    private long seenUpdateTime;

    private CollectWordsRefresher() {
        seenUpdateTime = CollectWordsManager.getInstance().getLastUpdateTime();
    }

    /** Whether the collected words changed since the last call. */
    private boolean changed() {
        long updateTime = CollectWordsManager.getInstance().getLastUpdateTime();
        boolean changed = updateTime != seenUpdateTime;
        seenUpdateTime = updateTime;
        return changed;
    }

    public abstract static class CollectRefreshableActivity extends AppCompatActivity {

        private CollectWordsRefresher refresher;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            refresher = new CollectWordsRefresher();
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (refresher.changed()) {
                onCollectRefresh();
            }
        }

        /** The collected words changed while the screen was away. */
        public abstract void onCollectRefresh();
    }
}
