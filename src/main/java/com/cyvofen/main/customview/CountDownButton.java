/*
 * Runs at most one CountDownTimer at a time, and whether the timer field is null is the only
 * record of running. start() disables the button and replaces any timer already running. Each tick
 * rewrites the text from the format and passes the rounded-up seconds to the listener. The finish,
 * or a detach from the window, drops the timer, puts the finished text back and enables the button
 * again. setFinishedText writes the text at once only while idle; during a count the new text
 * waits for the end.
 */
package com.cyvofen.main.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that counts down once it is started (60 seconds, as an auth-code resend wait): while it
 * runs it is disabled and shows the count in the given format; at the end it shows the finished
 * text again and tells its listener.
 */
public class CountDownButton extends TextView {

    public interface CountDownListener {
        void onTick(CountDownButton button, int seconds);

        void onFinish(CountDownButton button);
    }

    private static final int SECONDS = 60;

    private CharSequence finishedText;
    private String countDownFormat = "%d";
    private CountDownListener listener;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountDownButton setFinishedText(CharSequence text) {
        finishedText = text;
        if (!isRunning()) {
            setText(text);
        }
        return this;
    }

    public CountDownButton setCountDownFormat(String format) {
        countDownFormat = format;
        return this;
    }

    public CountDownButton setListener(CountDownListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isRunning() {
        return timer != null;
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick shows 60 rather than 59: with 59,980 ms left, (59980
                // + 999) / 1000 = 60, and with 400 ms left it still shows 1.
                int seconds = (int) ((millisUntilFinished + 999) / 1000);
                setText(String.format(countDownFormat, seconds));
                if (listener != null) {
                    listener.onTick(CountDownButton.this, seconds);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so isRunning() is already false there and a
                // start() called from onFinish builds a new timer.
                timer = null;
                setText(finishedText);
                setEnabled(true);
                if (listener != null) {
                    listener.onFinish(CountDownButton.this);
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The count stops and the button is reset as if it had ended, but the listener is not
        // told.
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(finishedText);
            setEnabled(true);
        }
        super.onDetachedFromWindow();
    }
}
