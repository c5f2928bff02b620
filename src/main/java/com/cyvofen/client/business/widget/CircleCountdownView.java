/*
 * Draws a ring whose arc empties at a steady rate over the duration given to start. A
 * ValueAnimator moves fraction from 1 to 0 and redraws on each step, and before start the ring is
 * full.
 */
package com.cyvofen.client.business.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that empties over the countdown's time.
 */
public class CircleCountdownView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Share of the circle drawn, from 1 (full) to 0 (empty); a cancelled countdown keeps its last
     * value.
     */
    private float fraction = 1f;
    private ValueAnimator animator;

    public CircleCountdownView(Context context) {
        this(context, null);
    }

    public CircleCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        // Six dp, e.g. 18 px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF4CAF50);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start(long durationMillis) {
        // Cancelling the running animator keeps two animators from writing fraction when start is
        // called again.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates to a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at -90 degrees, the top, and sweeps clockwise by 360 × fraction, so it
        // spans 180 degrees halfway through; the half-stroke inset above keeps the stroke inside
        // the view.
        canvas.drawArc(oval, -90, 360 * fraction, false, paint);
    }
}
