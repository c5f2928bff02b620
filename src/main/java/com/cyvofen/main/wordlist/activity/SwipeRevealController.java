/*
 * Slides a group of list rows sideways together so that a strip behind each row's content is
 * revealed or hidden in one shared motion. Rows join through register, which measures the reveal
 * distance from the first row and places each new row at the current open or closed position.
 * setOpen cancels any running animation, marks every registered row to follow the next one, and
 * starts a linear animation from the current offset toward the target. Both animations write to
 * the same offset field and apply it to every marked row on each frame.
 */
package com.cyvofen.main.wordlist.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.business.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class SwipeRevealController {
    private static final int ANIMATION_DURATION_MS = 150;
    private static final int RESERVED_WIDTH_DP = 48;

    private ValueAnimator animator;
    // value is true for items that follow the running animation
    private Map<SwipeItemHolder, Boolean> openedItems;
    /**
     * Target state from the latest setOpen call; register reads it to place new rows directly at
     * the final position.
     */
    private volatile boolean open = false;
    private int revealWidth = 0;
    /**
     * Current reveal distance in pixels. Because a cancelled animator leaves it at a mid value,
     * the next animation starts from where the last one stopped.
     */
    private float offset = 0;

    public SwipeRevealController() {
        openedItems = new HashMap<SwipeItemHolder, Boolean>();
    }

    private void animateOpen() {
        // Duration scales with the distance still to travel: with revealWidth 200 and offset 50,
        // (200 - 50) / 200 * 150 gives 112 ms after the int cast.
        int animationDuration = (int) ((revealWidth - offset) / revealWidth * ANIMATION_DURATION_MS);
        animator = ValueAnimator.ofFloat(offset, revealWidth).setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                for (Map.Entry<SwipeItemHolder, Boolean> holderValue : openedItems.entrySet()) {
                    if (holderValue.getValue()) holderValue.getKey().contentLayout.setTranslationX(-offset);
                }
            }
        });

        animator.start();
    }

    private void animateClose() {
        // Closing from offset 50 of 200 takes 50 / 200 * 150, which is 37 ms after truncation;
        // from fully open it takes the full 150 ms.
        int animationDuration = (int) (offset / revealWidth * ANIMATION_DURATION_MS);
        animator = ValueAnimator.ofFloat(offset, 0.0F).setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                for (Map.Entry<SwipeItemHolder, Boolean> holderValue : openedItems.entrySet()) {
                    if (holderValue.getValue()) holderValue.getKey().contentLayout.setTranslationX(-offset);
                }
            }
        });

        animator.start();
    }

    private void measureWidth(final SwipeItemHolder item) {
        LinearLayout contentLayout = item.contentLayout;
        // UNSPECIFIED in both directions gives the content's natural width, whatever its parent's
        // size.
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The reveal distance is the content width minus 48 dp converted to pixels, so that much
        // of the content stays on screen when open.
        revealWidth = contentLayout.getMeasuredWidth() - DensityUtil.dip2px(AppContextHolder.getApplication().getApplicationContext(), (float) RESERVED_WIDTH_DP);
    }

    public void register(SwipeItemHolder item) {
        openedItems.put(item, Boolean.FALSE);
        // The width is measured only once, from the first registered row, and is reused for every
        // later row.
        if (revealWidth == 0) measureWidth(item);
        // A newly registered row is marked false, so it jumps to the target position and does not
        // follow an animation already running.
        item.contentLayout.setTranslationX(open ? -revealWidth : 0.0F);
    }

    public void setOpen(boolean open) {
        this.open = open;

        // Cancelling stops the old animation at its current offset, so rows do not jump before the
        // new animation runs.
        if (animator != null) animator.cancel();
        for (Map.Entry<SwipeItemHolder, Boolean> holderValue : openedItems.entrySet()) {
            holderValue.setValue(Boolean.TRUE);
        }
        if (this.open) {
            animateOpen();
        } else {
            animateClose();
        }
    }
}
