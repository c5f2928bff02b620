package com.cyvofen.client.business.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyvofen.client.business.R;

/**
 * Fades the feedback window and its mask in when it shows, and out before the dialog closes.
 */
final class FeedbackWindowAnimator {
    private static final int DURATION = 200;

    private FeedbackWindowAnimator() {
    }

    static void setupMask(View mask) {
        mask.setBackgroundColor(0x99000000);
        mask.setAlpha(0f);
    }

    static void show(View content) {
        content.findViewById(R.id.fb_bg_mask).animate().alpha(1f).setDuration(DURATION).start();
        View window = content.findViewById(R.id.fb_window);
        window.setAlpha(0f);
        window.animate().alpha(1f).setDuration(DURATION).start();
    }

    /**
     * Nothing runs while the window is away, so there is nothing to resume.
     */
    static void onResume() {
    }

    /**
     * Fades the window out, then closes the dialog fragment whose view it is.
     */
    static void dismiss(final View content) {
        if (content == null) {
            return;
        }
        content.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                Context context = content.getContext();
                while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (!(context instanceof FragmentActivity)) {
                    return;
                }
                FragmentActivity activity = (FragmentActivity) context;
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BaseDialogFragment && fragment.getView() == content) {
                        ((BaseDialogFragment) fragment).dismissSafely();
                    }
                }
            }
        }).start();
    }
}
