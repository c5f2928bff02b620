package com.cyvofen.client.business.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that ticks on the whole intervals of its start time, so the
 * ticks do not drift: onTick gets the time left, onFinish comes when it reaches 0.
 */
public abstract class PreciseCountdown {

    private final long totalMillis;
    private final long intervalMillis;
    private final boolean tickAtStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = totalMillis - (SystemClock.uptimeMillis() - startTime);
            if (left <= 0) {
                running = false;
                onFinish();
                return;
            }
            onTick(left);
            // the next whole interval counted from the start
            long next = startTime + (totalMillis - left) / intervalMillis * intervalMillis + intervalMillis;
            handler.postAtTime(this, Math.min(next, startTime + totalMillis));
        }
    };

    public PreciseCountdown(long totalMillis, long intervalMillis, boolean tickAtStart) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        this.tickAtStart = tickAtStart;
    }

    public abstract void onTick(long millisLeft);

    public abstract void onFinish();

    public void start() {
        stop();
        running = true;
        startTime = SystemClock.uptimeMillis();
        if (tickAtStart) {
            handler.post(tick);
        } else {
            handler.postAtTime(tick, startTime + Math.min(intervalMillis, totalMillis));
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Stops for good: drops whatever is still queued. */
    public void dispose() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }
}
