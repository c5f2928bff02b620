/*
 * Draws a countdown ring and a centred label. startProgress runs a ValueAnimator from 1 to 0 over
 * the given milliseconds. Each frame stores the value in progress and invalidates the view, and
 * onDraw sweeps an arc of that fraction. The label is set separately through setProgText.
 */
package com.cyvofen.client.fight.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The answer countdown: a ring that empties over the given time, with a text (the seconds left)
 * in its middle.
 */
public class RoundProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float progress;
    private String progText = "";

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke width and text size are given in dp and sp and converted to pixels, so the
        // ring and text look the same on screens of any density.
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFFFFC107);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Runs the ring from full to empty in the time (ms).
     */
    public void startProgress(int durationMs) {
        // Cancelling any earlier run first ensures that only one animator writes progress at a
        // time.
        stopProgress();
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Setting progress to full before start makes the first frame show the whole ring, even
        // before the animator's first update.
        progress = 1f;
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            // Cancel stops the updates, so the ring stays at its last fraction rather than jumping
            // to empty.
            animator.cancel();
            animator = null;
        }
    }

    public void setProgText(String text) {
        progText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the thick ring inside the view's bounds.
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at −90°, which is the top, and sweeps clockwise. For example, progress
        // 0.25 gives 90°, a quarter of the ring.
        canvas.drawArc(bounds, -90, 360 * progress, false, ringPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the text vertically.
        canvas.drawText(progText, getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
