/*
 * Offers a word-lock on/off choice inside a LinearLayout. onFinishInflate binds the two buttons
 * and the view itself to onClick, which tells the buttons apart by reference. Either choice clears
 * the prompted flag, stores the enabled flag, notifies the listener if one is set and hides the
 * view with a fade-out. Turning the lock off also stops WordLockDaemon first.
 */
package com.cyvofen.client.wordlock.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.client.wordlock.service.WordLockDaemon;

public class FirstSettingView_back extends LinearLayout implements View.OnClickListener {

    public interface OnWordLockToggleListener {
        void onWordLockToggled(boolean isOpen);
    }

    private Button openLockButton;
    private Button closeLockButton;

    /**
     * May stay null; onClick checks it before each call.
     */
    private OnWordLockToggleListener wordLockToggleListener;

    public FirstSettingView_back(Context context) {
        super(context);
    }

    public FirstSettingView_back(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (v == closeLockButton) {
            PosterSettings.setWordLockPrompted(false);
            PosterSettings.setWordLockEnabled(false);

            // Called before the listener is notified, so the stop request is sent whatever the
            // listener then does.
            WordLockDaemon.stop(getContext());
            if (wordLockToggleListener != null) {
                wordLockToggleListener.onWordLockToggled(false);
            }

            setVisibility(View.GONE);

            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.wordlock_fade_out));

        } else if (v == openLockButton) {
            PosterSettings.setWordLockPrompted(false);
            PosterSettings.setWordLockEnabled(true);

            if (wordLockToggleListener != null) {
                wordLockToggleListener.onWordLockToggled(true);
            }

            setVisibility(View.GONE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.wordlock_fade_out));

        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        openLockButton = (Button) findViewById(R.id.wordlock_settings_open_lock);
        closeLockButton = (Button) findViewById(R.id.wordlock_settings_close_lock);

        openLockButton.setOnClickListener(this);
        closeLockButton.setOnClickListener(this);

        // Registering the view itself makes it consume taps; those clicks match neither button and
        // do nothing.
        setOnClickListener(this);
    }

    public void setOnWordLockToggleListener(OnWordLockToggleListener listener) {
        this.wordLockToggleListener = listener;
    }

}
