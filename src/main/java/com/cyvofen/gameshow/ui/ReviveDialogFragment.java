/*
 * Shows a top-anchored revive dialog that closes itself after a fixed delay. showDialog adds the
 * fragment with no arguments, onCreateView sizes the window, and onViewCreated posts a DismissTask
 * to a main-thread Handler. onDestroyView removes the pending task so it cannot run after the view
 * is gone. The dialog can be neither cancelled nor closed by touching outside it.
 */
package com.cyvofen.gameshow.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.binding.DlReviveUseBinding;

/**
 * 复活dialog
 */

public class ReviveDialogFragment extends DialogFragment {
    private DlReviveUseBinding binding;

    /**
     * Bound to the main looper so that the delayed dismissal runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the pending task so that onDestroyView can remove exactly that callback.
     */
    private DismissTask dismissTask;

    /**
     * Delay in milliseconds before the dialog closes itself, that is two seconds.
     */
    public static final int DISMISS_DELAY_MS = 2000;

    public static void showDialog(FragmentManager fm) {
        ReviveDialogFragment fragment = new ReviveDialogFragment();
        fragment.show(fm, ReviveDialogFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ReviveDialogAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DlReviveUseBinding.inflate(inflater, container, false);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the full-width, content-height window to the top of the screen.
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prepare();

        dismissTask = new DismissTask();

        // The delay starts once the view exists, so the two seconds count from when the view is
        // created.
        handler.postDelayed(dismissTask, DISMISS_DELAY_MS);
    }

    private void prepare() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the callback stops a dismissal from firing after the view has been destroyed.
        if (dismissTask != null) {
            handler.removeCallbacks(dismissTask);
            dismissTask = null;
        }

        handler = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Turning off cancellation and outside touches leaves the timer as the way this dialog
        // closes itself.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets the same animation style as onCreate directly on the window attributes.
            window.getAttributes().windowAnimations = R.style.ReviveDialogAnimation;
        }
    }

    private class DismissTask implements Runnable {
        @Override
        public void run() {
            // Uses the state-loss variant because the timer may fire after the activity has saved
            // its state, where a plain dismiss would throw.
            ReviveDialogFragment.this.dismissAllowingStateLoss();
        }
    }
}
