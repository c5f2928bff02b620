/*
 * Shows the countdown or the outcome for the current topic. While the status has a pending flag
 * and is not timed out, a countdown ring and a number are visible. Otherwise an image chosen from
 * the status flags is shown. startCountdown runs a PreciseCountdown that redraws the number on
 * each tick with a spring-scale pop. When it finishes, it swaps the pending flag for the selected
 * flag, re-applies the status and notifies its CountdownListener. setStatus must be called before
 * startCountdown, because the countdown reads the status field without a null check.
 */
package com.cyvofen.gameshow.topic;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.business.util.PreciseCountdown;
import com.cyvofen.client.business.util.animation.EasingType;
import com.cyvofen.client.business.util.animation.ElasticInterpolator;
import com.cyvofen.client.business.widget.CircleCountdownView;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.model.TopicStatus;

public class TopicStatusView extends RelativeLayout {

    /**
     * onCountdownReset fires once before a new countdown is created. The tick callback passes on
     * the value the countdown gives onTick. The finish callback receives the status after the flag
     * switch.
     */
    interface CountdownListener {
        void onCountdownReset();
        void onCountdownTick(long millsecFromStart);
        void onCountdownFinished(TopicStatus finalStatus);
    }

    private TopicStatus status;
    private ImageView statusImage;
    private CircleCountdownView countdownView;
    private TextView countdownText;
    private PreciseCountdown countdown; // for countdown text setting
    private Vibrator vibrator;

    /**
     * Shared by every instance. The elastic out easing gives the number its pop.
     */
    private static final Interpolator interpolator = new ElasticInterpolator(EasingType.Type.OUT, 0, 0.95f);

    public TopicStatusView(Context context) {
        super(context);
    }

    public TopicStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called on detach. The vibrator is also cancelled in case the 150 ms time-up buzz is still
     * running.
     */
    void release() {
        if (countdown != null) {
            countdown.stop();
            countdown.dispose();
        }

        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void startCountdown(long countdownMills, final CountdownListener listener) {
        // Stopping the previous countdown first keeps two countdowns from writing into the same
        // text view.
        if (countdown != null) {
            countdown.stop();
        }

        if (listener != null) {
            listener.onCountdownReset();
        }

        countdown = new PreciseCountdown(countdownMills, 1000, true) {

            boolean warned = false;

            @Override
            public void onFinish() {

                // A final tick with 0 makes the text read 0 and gives the listener one last tick
                // before the finish callback.
                onTick(0);
                Log.d("tag", "count down finish");

                // clear bit 1 and set bit 2 of the status code
                status.setStatus((status.getStatus() & (~TopicStatus.FLAG_PENDING)) | TopicStatus.FLAG_SELECTED);
                // Re-applying the status updates visibility and the image from the new flags. The
                // status object is changed in place and then passed to the listener, so callers
                // holding it see the new code.
                setStatus(status);

                if (listener != null) {
                    listener.onCountdownFinished(status);
                }
            }

            @Override
            public void onTick(long millisecondsFromStart) {

                // At 3000 ms or less the ring is recolored as a warning.
                if (!warned && millisecondsFromStart <= 3000) {
                    countdownView.setColor(-249748);
                }

                // Integer division drops the fraction: 2999 shows "2" and 3000 shows "3".
                String s = String.valueOf(millisecondsFromStart / 1000);
                Log.d("tag", "count down time: " + s);
                countdownText.setText(s);

                // The scale goes back to 0 before each animation, so the pop restarts on every
                // tick.
                countdownText.setScaleX(0);
                countdownText.setScaleY(0);
                countdownText.animate()
                        .setDuration(300)
                        .setInterpolator(interpolator)
                        .scaleX(1)
                        .scaleY(1)
                        .start();

                if (listener != null) {
                    listener.onCountdownTick(millisecondsFromStart);
                }
            }
        };
        countdown.start();

        // The ring animates only when the status is not timed out, while the number countdown runs
        // either way.
        if (!status.isTimeout()) {
            countdownView.start(countdownMills);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        statusImage = findViewById(R.id.status);
        countdownView = findViewById(R.id.count_down);
        countdownText = findViewById(R.id.count_down_text);
        countdownText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "number_font.TTF"));

        // May be null, and both uses check for that.
        vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    void setStatus(TopicStatus status) {
        this.status = status;

        // Ring and number show only when pending and not timed out. The image condition is the
        // exact complement, so one of the two is always visible.
        countdownView.setVisibility(this.status.hasPending() && !this.status.isTimeout() ? View.VISIBLE : View.GONE);
        countdownText.setVisibility(this.status.hasPending() && !this.status.isTimeout() ? View.VISIBLE : View.GONE);
        statusImage.setVisibility(!this.status.hasPending() || this.status.isTimeout() ? View.VISIBLE : View.GONE);

        int resId = 0;
        // The branches are tested in order, so a selected flag wins over correct, wrong or
        // timeout. Only that branch vibrates, for 150 ms.
        if (this.status.hasSelected()) {
            resId = R.drawable.anwser_timeup;
            if (vibrator != null) {
                vibrator.vibrate(150);
            }
        } else if (this.status.isCorrect()) {
            resId = R.drawable.anwser_results_right;
        } else if (this.status.isWrong()) {
            resId = R.drawable.anwser_results_falsea;
        } else if (this.status.isTimeout() || this.status.isRevivable()) {
            resId = R.drawable.anwser_witness;
        }

        // resId stays 0 when no flag matches, which leaves the previous image and skips the
        // heart-beat animation.
        if (resId > 0) {
            statusImage.setImageResource(resId);

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.heart_beat);
            startAnimation(animation);
        }
    }
}
