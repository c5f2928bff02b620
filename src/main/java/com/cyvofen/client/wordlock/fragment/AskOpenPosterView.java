/*
 * Shows a prompt asking whether to turn the poster on, saves the answer and hides itself.
 * onFinishInflate sends clicks from the try and close buttons, and from the view itself, to
 * onClick. onClick writes both poster flags, tells the optional listener, fades the view out and
 * then passes the clicked id to reportPosterClick for a stats event.
 */
package com.cyvofen.client.wordlock.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.settings.PosterSettings;

public class AskOpenPosterView extends LinearLayout implements View.OnClickListener {

    public interface OnOpenPosterToggleListener {
        void onPosterToggled(boolean open);
    }

    /**
     * Optional; while it is null, an answer is only saved to PosterSettings and reported.
     */
    private OnOpenPosterToggleListener toggleListener;

    public AskOpenPosterView(Context context) {
        super(context);
    }

    public AskOpenPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AskOpenPosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps the try and close ids to a button label and sends one btn_click event with count 1; any
     * other id, such as the view's own, leaves the label null, so nothing is sent.
     */
    private void reportPosterClick(int viewId) {
        String btnId = null;
        if (R.id.wordlock_try == viewId) {
            btnId = "b_poster_switch_try";
        } else if (R.id.wordlock_close == viewId) {
            btnId = "b_poster_switch_forget_it";
        }

        if (!TextUtils.isEmpty(btnId)) {
            StatsManager.getInstance().newBuilder(2,
                    "ignore",
                    "word_lock",
                    "btn_click")
                    .putValue("btn_id", btnId)
                    .putValue("count", Integer.valueOf(1))
                    .send(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.wordlock_try == viewId) {
            // Both flags are written before the listener runs, so a listener that reads
            // PosterSettings sees the new choice.
            PosterSettings.setPosterAsked(true);
            PosterSettings.setPosterEnabled(true);

            if (toggleListener != null) {
                toggleListener.onPosterToggled(true);
            }

            setVisibility(View.GONE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.wordlock_fade_out));

        } else if (R.id.wordlock_close == viewId) {
            PosterSettings.setPosterAsked(true);
            PosterSettings.setPosterEnabled(false);

            if (toggleListener != null) {
                toggleListener.onPosterToggled(false);
            }

            setVisibility(View.GONE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.wordlock_fade_out));

        }

        // Runs after the branches for every click, so a tap on the view background also gets here
        // and is dropped by the empty-label check.
        reportPosterClick(viewId);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.wordlock_try).setOnClickListener(this);
        findViewById(R.id.wordlock_close).setOnClickListener(this);

        // Makes the whole prompt clickable, so taps on it are consumed here and do not reach the
        // views below; such clicks match neither button id.
        setOnClickListener(this);
    }

    public void setOnOpenPosterToggleListener(OnOpenPosterToggleListener listener) {
        this.toggleListener = listener;
    }
}
