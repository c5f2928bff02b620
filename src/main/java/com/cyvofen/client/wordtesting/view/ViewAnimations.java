package com.cyvofen.client.wordtesting.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewAnimations {
    public static void cancelViewAnimation(final View view) {
        // The listener removes itself, so this runs on the next layout pass of the tree only.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // do nothing if no animation is playing
                Animation animation = view.getAnimation();
                if (animation != null) {
                    // Cleared first so that cancelling cannot fire an end callback, such as the
                    // restarting one from startAnimationOnLayout.
                    animation.setAnimationListener(null);
                    animation.cancel();
                }
                view.setAnimation(null);
            }
        });
        view.requestLayout();
    }

    public static void startAnimationOnLayout(final View view, final int animResId) {
        // check view layout completion state
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the animation is loaded and started once.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Animation an = AnimationUtils.loadAnimation(view.getContext(), animResId);
                an.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restarting from the end callback loops the animation until its listener
                        // is cleared.
                        animation.reset();
                        animation.startNow();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // do nothing
                    }
                });

                view.startAnimation(an);
            }
        });
    }
}
