/*
 * Drives a horizontal progress bar from one ValueAnimator: start() restarts it from 0 and eases it
 * towards 90 over five seconds, and complete() jumps to 100 and hides the bar. Every public method
 * first cancels any running animator, so at most one animator updates the progress at a time.
 */
package com.cyvofen.client.business.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * A page-load bar that shows progress it can't know: once started it creeps towards 90%, and on
 * completion fills up and hides.
 */
public class DisguiseProgressBar extends ProgressBar {

    private ValueAnimator animator;

    public DisguiseProgressBar(Context context) {
        this(context, null);
    }

    public DisguiseProgressBar(Context context, AttributeSet attrs) {
        // Passing the platform's horizontal progress style as the default style gives a
        // determinate bar instead of the spinning circle a plain ProgressBar draws.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void start() {
        cancel();
        setVisibility(View.VISIBLE);
        setProgress(0);
        // The animation stops at 90 so the bar never looks finished before complete(). The
        // decelerating curve 1-(1-t)^2 moves fast and then slows: after one second (t = 0.2) it
        // already shows 36% of 90, about 32.
        animator = ValueAnimator.ofInt(0, 90);
        animator.setDuration(5000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setProgress((Integer) a.getAnimatedValue()));
        animator.start();
    }

    public void complete() {
        cancel();
        setProgress(100);
        setVisibility(View.GONE);
    }

    /**
     * Stops the creep but leaves the progress and visibility as they are, unlike complete().
     */
    public void release() {
        cancel();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
