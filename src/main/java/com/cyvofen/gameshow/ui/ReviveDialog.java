/*
 * Shows a full-width banner at the top of the screen that closes itself two seconds after its view
 * is created. onViewCreated posts a DismissTask on a main-looper handler, and onDestroyView
 * removes it. A banner closed earlier therefore leaves no pending dismiss behind.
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

public class ReviveDialog extends DialogFragment {
    /**
     * Measured from onViewCreated, not from showDialog.
     */
    public static final int DISMISS_DELAY_MS = 2000;

    private DismissTask dismissTask;
    private Handler handler = new Handler(Looper.getMainLooper());

    private DlReviveUseBinding binding;

    private void prepare() {
    }

    public static void showDialog(FragmentManager fm) {
        ReviveDialog dialog = new ReviveDialog();
        dialog.show(fm, ReviveDialog.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animation style is set on the window attributes once the dialog exists, after
        // onCreateDialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.windowAnimations = R.style.ReviveDialogAnimation;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ReviveDialogAnimation);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DlReviveUseBinding.inflate(inflater, container, false);

        // The transparent background and zero decor padding let the binding's root fill the width,
        // pinned to the top by gravity.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.TOP;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dismissTask != null) {
            // Removing the pending task stops it from dismissing after the view is gone; the
            // handler reference is dropped afterwards.
            handler.removeCallbacks(dismissTask);
            dismissTask = null;
        }
        handler = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepare();

        dismissTask = new DismissTask();
        handler.postDelayed(dismissTask, DISMISS_DELAY_MS);
    }

    private class DismissTask implements Runnable {
        @Override
        public void run() {
            // Allows state loss because the timer can fire after the host has saved its state,
            // when a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }
}
