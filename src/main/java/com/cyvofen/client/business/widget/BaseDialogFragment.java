/*
 * Base for frameless dialog fragments that fill the screen and fade their content in and out.
 * onCreate builds a DialogController for the fragment. A subclass gives the controller a root
 * view, which show() fades in, and a mask view, which dismisses the dialog when tapped; hide()
 * fades a view out and then dismisses. The controller's entering and exiting flags are set by the
 * animation listeners, and fadeOut ignores calls while either flag is set.
 */
package com.cyvofen.client.business.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cyvofen.client.business.R;
import com.cyvofen.client.framework.file.DensityUtil;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment {

    protected static final int FADE_IN_DURATION = 400;

    protected static final int FADE_OUT_DURATION = 300;

    protected DialogController controller;

    /**
     * The mask click listener reads this on every tap, so a change made after binding still
     * applies. Defaults to true.
     */
    private boolean dismissOnClick = true;

    /**
     * Dismisses without the state check, so a call after the activity has saved its state does not
     * throw.
     */
    public void dismissSafely() {
        super.dismissAllowingStateLoss();
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new DialogController(this);
        // setStyle only takes effect before the dialog is created, so it must run here and not
        // later.
        setStyle(STYLE_NO_TITLE, R.style.NoFrameDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, stretching the window to the screen size that DensityUtil
        // reports.
        int dialogWidth = DensityUtil.getScreenWidth(getActivity());
        int dialogHeigth = DensityUtil.getScreenHeight(getActivity());
        getDialog().getWindow().setLayout(dialogWidth, dialogHeigth);
    }

    /**
     * Runs the fades and the dismissal for one fragment, which it reaches only through a weak
     * reference. Each method that needs the fragment skips its work once that reference is
     * cleared.
     */
    public static class DialogController {

        /**
         * True from the start to the end of a fade-in.
         */
        private boolean entering = false;

        private boolean exiting = false;

        private final WeakReference<BaseDialogFragment> dialogRef;

        private View root;

        public DialogController(BaseDialogFragment fragment) {
            dialogRef = new WeakReference<>(fragment);
        }

        /** The dimmed background: a tap on it dismisses the dialog. */
        public void setMask(View mask) {
            bindDismissOnClick(mask);
        }

        /** The view that fades in when the dialog shows. */
        public void setRoot(View root) {
            this.root = root;
        }

        public void show() {
            fadeIn(root);
        }

        public void hide(View view) {
            fadeOut(view);
        }

        /**
         * Call this only once the dialog exists, since it uses getDialog(). Every back event, down
         * and up, is consumed, which stops the default back handling from cancelling the dialog.
         * The dialog is dismissed only on release and only if the fragment is cancelable.
         */
        public void bindBackKeyListener() {
            final BaseDialogFragment fragment = dialogRef.get();
            if (fragment != null) {
                fragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (KeyEvent.KEYCODE_BACK == keyCode) {
                            if (KeyEvent.ACTION_UP == event.getAction() && fragment.isCancelable()) {
                                fragment.dismiss();
                            }

                            return true;
                        }
                        return false;
                    }
                });
            }
        }


        /**
         * Ramps alpha from 0 to 1 over 400 ms. A null target does nothing, so show() before
         * setRoot has no effect.
         */
        public void fadeIn(final View animTarget) {
            AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(FADE_IN_DURATION);
            if (animTarget != null) {
                in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        entering = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        entering = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                animTarget.setVisibility(View.VISIBLE);
                animTarget.startAnimation(in);
            }
        }

        /**
         * A hide during the 400 ms fade-in, or a second hide, is dropped and not queued.
         */
        public void fadeOut(final View animTarget) {
            if (entering || exiting) {
                return;
            }

            AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(FADE_OUT_DURATION);
            if (animTarget != null) {
                out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        exiting = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        BaseDialogFragment fragment = dialogRef.get();
                        if (fragment != null) {
                            exiting = false;
                            fragment.dismissSafely();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // An animating view is still drawn while invisible. Once the last frame ends it
                // stays hidden until the dismissal.
                animTarget.setVisibility(View.INVISIBLE);
                animTarget.startAnimation(out);
            } else {
                BaseDialogFragment fragment = dialogRef.get();
                if (fragment != null) {
                    fragment.dismissSafely();
                }
            }
        }

        /**
         * The listener holds the fragment captured here and calls plain dismiss(). Nothing is
         * bound if the fragment is already gone.
         */
        public void bindDismissOnClick(View clickView) {
            final BaseDialogFragment fragment = dialogRef.get();

            if (fragment != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragment.dismissOnClick) {
                            fragment.dismiss();
                        }
                    }
                });
            }
        }
    }
}
