/*
 * Shows a first-run choice to turn the word lock on or off, saves it and hides itself.
 * onFinishInflate looks up the two buttons and routes their clicks, and clicks on the view itself,
 * to onClick. onClick compares the clicked view with the stored button references. Either choice
 * clears the prompted flag, stores the enabled flag, notifies the optional listener and fades the
 * view out.
 */
package com.cyvofen.client.wordlock.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.activity.WordLockClient;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.client.wordlock.service.WordLockDaemon;

public class FirstSettingView extends RelativeLayout implements View.OnClickListener {

    public interface OnWordLockToggleListener {
        void onWordLockToggled(boolean isOpen);
    }

    /**
     * Set in onFinishInflate; onClick compares against these references, so it can only match a
     * button once inflation has finished.
     */
    private Button openLockButton;
    private Button closeLockButton;

    private OnWordLockToggleListener wordLockToggleListener;

    public FirstSettingView(Context context) {
        super(context);
    }

    public FirstSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v == closeLockButton) {
            PosterSettings.setWordLockPrompted(false);
            PosterSettings.setWordLockEnabled(false);

            Context context = getContext();
            // Only the close path stops the daemon, and it does so before the listener is told
            // that the lock is off.
            WordLockDaemon.stop(context);
            if (context instanceof WordLockClient) {
            }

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
        // The casts assume the layout holds Button views with these ids; if an id is missing,
        // findViewById returns null and the setOnClickListener calls below throw.
        closeLockButton = (Button) findViewById(R.id.wordlock_settings_close_lock);

        openLockButton.setOnClickListener(this);
        closeLockButton.setOnClickListener(this);

        // Clicks on the view itself reach onClick but equal neither button, so they change nothing
        // while still being consumed.
        setOnClickListener(this);
    }

    public void setOnWordLockToggleListener(OnWordLockToggleListener listener) {
        this.wordLockToggleListener = listener;
    }

}
