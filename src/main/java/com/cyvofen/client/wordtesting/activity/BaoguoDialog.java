/*
 * Shows a dialog fragment whose views enter and leave through staged, timed animations, and sends
 * every close request through the exit sequence. onCreateView finds the six views, wires the close
 * button and the mask to onClick, and starts the enter sequence at once. Taps on those two views
 * and a released back key all reach dismiss, which starts the exit sequence only when neither flag
 * blocks it. The exit ends in dismissSafely once the mask fade-out finishes, and the two boolean
 * fields these methods share keep a second request from starting another sequence.
 */
package com.cyvofen.client.wordtesting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvofen.client.business.widget.BaseDialogFragment;
import com.cyvofen.client.wordtesting.R;

public class BaoguoDialog extends BaseDialogFragment implements View.OnClickListener {

    public static BaoguoDialog newInstance() {
        return new BaoguoDialog();
    }

    /**
     * Makes the five animated views visible and starts their enter animations in three waves: the
     * mask fades in at once, the card and tip back follow after 466 ms, and the shade, tip and
     * close button after 2466 ms.
     */
    private void playEnterAnimation() {
        cardView.setVisibility(View.VISIBLE);
        tipBackView.setVisibility(View.VISIBLE);
        shadeView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        Animation maskAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_fadein);
        maskView.startAnimation(maskAnim);

        Animation dialogAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_translate_in);
        dialogAnim.setStartOffset(466);
        cardView.startAnimation(dialogAnim);

        Animation tipBackAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_tipback_translate_in);
        tipBackAnim.setStartOffset(466);
        tipBackView.startAnimation(tipBackAnim);

        Animation shadeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_shade_translate_in);
        shadeAnim.setStartOffset(2466);
        shadeView.startAnimation(shadeAnim);

        Animation tipAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_tip_translate_in);
        tipAnim.setStartOffset(2466);
        tipView.startAnimation(tipAnim);

        Animation buttonAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_fadein);
        buttonAnim.setStartOffset(2466);
        closeButton.startAnimation(buttonAnim);

        tipAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // enterDone has been true since its initializer, so dismiss only starts accepting
                // requests once this last-wave tip animation has ended.
                enterDone = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Runs the enter waves in reverse: the close button, tip and shade start at once, the tip back
     * and card after 700 ms, and the mask fade-out after 2700 ms. exiting is set first so that
     * dismiss ignores further calls while the sequence runs.
     */
    private void playExitAnimation() {
        exiting = true;

        // Hiding the views before their exit animations start leaves each one hidden once its
        // animation finishes; the mask is left visible because the end of its fade dismisses the
        // dialog.
        cardView.setVisibility(View.INVISIBLE);
        tipBackView.setVisibility(View.INVISIBLE);
        shadeView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);

        Animation buttonAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_fadeout);
        closeButton.startAnimation(buttonAnim);

        Animation tipAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_tip_translate_out);
        tipView.startAnimation(tipAnim);

        Animation shadeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_shade_translate_out);
        shadeView.startAnimation(shadeAnim);

        Animation tipBackAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_tipback_translate_out);
        tipBackAnim.setStartOffset(700);
        tipBackView.startAnimation(tipBackAnim);

        Animation dialogAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_translate_out);
        dialogAnim.setStartOffset(700);
        cardView.startAnimation(dialogAnim);

        Animation maskAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wordtesting_baoguo_fadeout);
        maskAnim.setStartOffset(2700);
        maskView.startAnimation(maskAnim);

        maskAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The mask animation starts last, at 2700 ms, so its end marks the end of the
                // whole exit; exiting is cleared only after dismissSafely runs.
                dismissSafely();
                exiting = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Replaces the immediate close with the exit sequence. It returns without effect while
     * enterDone is still true or exiting is true, so repeated taps or back presses cannot start a
     * second exit while an animation runs.
     */
    @Override
    public void dismiss() {
        if (enterDone || exiting) {
            return;
        }

        playExitAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button and a tap on the mask take the same animated dismiss path.
        if (R.id.wordtesting_baoguo_close == id || R.id.wordtesting_baoguo_mask == id) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wordtesting_baoguo, container);

        closeButton = view.findViewById(R.id.wordtesting_baoguo_close);
        maskView = view.findViewById(R.id.wordtesting_baoguo_mask);
        cardView = view.findViewById(R.id.wordtesting_baoguo);
        shadeView = view.findViewById(R.id.wordtesting_baoguo_shade);
        tipBackView = view.findViewById(R.id.wordtesting_baoguo_tip_back);
        tipView = view.findViewById(R.id.wordtesting_baoguo_tip);

        closeButton.setOnClickListener(this);
        maskView.setOnClickListener(this);

        // The enter sequence starts as soon as the views are found, before the view is returned to
        // the fragment.
        playEnterAnimation();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                boolean result = false;
                // Back is consumed on both its down and up events, so the dialog's default back
                // handling does not run; only ACTION_UP calls dismiss, so one press asks for one
                // exit.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    result = true;
                    if (KeyEvent.ACTION_UP == event.getAction()) {
                        // back
                        dismiss();
                    }
                }
                return result;
            }
        });
    }

    /**
     * Starts true and is cleared only when the tip enter animation ends; while it is true, dismiss
     * does nothing.
     */
    private boolean enterDone = true;
    /**
     * True from the start of the exit sequence until dismissSafely has run; while it is true,
     * dismiss does nothing.
     */
    private boolean exiting = false;

    private View maskView;
    private View cardView;
    private View shadeView;
    private View tipBackView;
    private View tipView;
    private View closeButton;
}
