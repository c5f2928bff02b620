package com.cyvofen.client.business.util;

import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

/**
 * A SingleLiveEvent for taps: a second tap within PROTECT_MILLIS of the last one sent is dropped,
 * so a double tap opens a screen once.
 */
public class ClickProtectedEvent<T> extends SingleLiveEvent<T> {
    private static final long PROTECT_MILLIS = 500;

    private long lastSent;

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        long now = SystemClock.elapsedRealtime();
        if (lastSent != 0 && now - lastSent < PROTECT_MILLIS) {
            return;
        }
        lastSent = now;
        super.setValue(t);
    }
}
