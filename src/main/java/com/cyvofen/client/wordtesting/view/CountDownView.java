/*
 * Counts down from SECONDS once per second through the view's own message queue. start resets,
 * tells the listener, then posts the first tick, and the tick reposts itself until it reaches
 * zero, where it flags expiry and calls onExpired once.
 */
package com.cyvofen.client.wordtesting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The seconds left to answer a question, counting down from SECONDS once started. */
public class CountDownView extends TextView {

    public interface OnCountDownListener {
        void onStart();

        void onExpired();
    }

    public static final int SECONDS = 10;

    private int left;
    private boolean expired;
    private OnCountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With SECONDS at 10 the text reads 9 after one second and 0 after ten, when the chain
            // stops.
            left--;
            setText(String.valueOf(left));
            if (left > 0) {
                postDelayed(this, 1000);
            } else {
                expired = true;
                if (listener != null) {
                    listener.onExpired();
                }
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void reset() {
        // Removing a pending tick first keeps a restart from running two chains that would each
        // decrement left.
        removeCallbacks(tick);
        expired = false;
        left = SECONDS;
        setText(String.valueOf(left));
    }

    public void start() {
        reset();
        if (listener != null) {
            listener.onStart();
        }
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    public boolean isExpired() {
        return expired;
    }
}
