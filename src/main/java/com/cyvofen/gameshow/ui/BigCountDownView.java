/*
 * Shows a countdown in a centered text view drawn with a bundled number font, ticking once per
 * second on the main thread. When the time runs out it shows a fixed label instead. setLeftTime
 * starts the tick loop and calls onCountStart; each tick redraws, subtracts a second and
 * reschedules itself, and the last tick calls onCountEnd. release, which also runs on detach,
 * drops the listener and pending ticks and zeroes the time, so a later setLeftTime starts a fresh
 * count.
 */
package com.cyvofen.gameshow.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cyvofen.client.framework.log.Logger2;

import java.util.Calendar;
import java.util.TimeZone;

public class BigCountDownView extends AppCompatTextView {
    public static final int INTERVAL_MS = 1000;

    private long leftTime = 0;

    /**
     * Each message shows the current value before subtracting. So 3000 ms shows 00:03, 00:02,
     * 00:01, and the fourth tick shows the label and calls onCountEnd. 2500 ms shows 00:02, 00:01,
     * 00:00, drops to -500 and is clamped to zero.
     */
    private Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setText(formatLeftTime());
            if (leftTime <= 0) {
                leftTime = 0;
                setText(formatLeftTime());
                if (listener != null) {
                    listener.onCountEnd(BigCountDownView.this);
                }
            } else {
                leftTime -= INTERVAL_MS;
                sendEmptyMessageDelayed(0, INTERVAL_MS);
            }
        }
    };

    private OnCountListener listener;

    /**
     * UTC, so reading the minute and second fields of the remaining milliseconds adds no zone
     * offset.
     */
    private Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    public BigCountDownView(Context context) {
        this(context, null);
    }

    public BigCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "number_font.TTF"));
    }

    private String formatLeftTime() {
        String text;
        if (leftTime <= 0) {
            text = "即将开始";
        } else {
            calendar.setTimeInMillis(leftTime);
            StringBuilder sb = new StringBuilder();
            // Hours come from plain division and are left out when zero; minutes and seconds come
            // from the calendar. So 3,725,000 ms formats as 1:02:05 and 65,000 ms as 01:05.
            int hh = (int) (leftTime / (60 * 60 * 1000));
            if (hh > 0) {
                sb.append(hh).append(':');
            }
            int mm = calendar.get(Calendar.MINUTE);
            if (mm < 10) {
                sb.append(0);
            }
            sb.append(mm).append(':');
            int ss = calendar.get(Calendar.SECOND);
            if (ss < 10) {
                sb.append(0);
            }
            sb.append(ss);
            text = sb.toString();
        }
        return text;
    }

    public void release() {
        listener = null;
        tickHandler.removeMessages(0);
        leftTime = 0;
    }

    public void setLeftTime(long leftMs) {
        if (leftMs < 0) {
            throw new IllegalArgumentException("left time must > 0");
        }

        Logger2.log(BigCountDownView.class.getSimpleName(), "refresh: old: %d, new: %d",
                leftTime, leftMs);

        // A loop is running only while leftTime is positive. In that case the next tick simply
        // picks up the new value, and no second message is posted. Zero is accepted but starts
        // nothing.
        boolean countStart = leftTime > 0;
        leftTime = leftMs;
        if (!countStart && leftTime != 0) {
            tickHandler.sendEmptyMessage(0);
            if (listener != null) {
                listener.onCountStart(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public interface OnCountListener {
        void onCountStart(BigCountDownView view);
        void onCountEnd(BigCountDownView view);
    }

    public void setOnCountListener(OnCountListener l) {
        this.listener = l;
    }
}
