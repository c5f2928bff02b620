/*
 * Static helpers for the auth dialogs' content view. show fades the view in over 300 ms. hide
 * fades it out over 300 ms and then dismisses the DialogFragment that owns the view.
 */
package com.cyvofen.main.auth;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Fades the auth dialogs' content in as they open, and out before they close. */
final class AuthViewUtils {

    private static final int DURATION = 300;

    private AuthViewUtils() {
    }

    static void show(View view) {
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(DURATION);
        view.startAnimation(in);
    }

    /** Fades the dialog's content out, then closes the dialog that shows it. */
    static void hide(View view) {
        // A null view is ignored, so no dialog is dismissed either.
        if (view == null) {
            return;
        }
        // The owning fragment is found before the fade starts. FragmentManager.findFragment throws
        // if the view belongs to no fragment.
        final Fragment fragment = FragmentManager.findFragment(view);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(DURATION);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fragment may have been removed during the fade, so it is dismissed only
                // while still added. State loss is allowed because the fade can end after state is
                // saved.
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Set invisible first so that the view does not snap back to full opacity when the fade
        // ends.
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(out);
    }
}
