/*
 * Renders one quiz question with up to four option rows and a TopicStatusView, and manages how
 * long the question stays up. Callers set the topic and the status, then call show. A resolved
 * status reveals a vote bar for each option. After a springy entry animation, a status with a
 * pending flag starts the status view's countdown, and any other status schedules a dismissal.
 * When the countdown ends, StatusCallback applies the updated status and schedules the dismissal.
 * If isPending held at start, it also submits option 0 when no row was selected. Option clicks
 * lock every row and report the topic order with the 1-based row number through OnActionListener,
 * which also receives the dismiss request.
 */
package com.cyvofen.gameshow.topic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.animation.EasingType;
import com.cyvofen.client.business.util.animation.ElasticInterpolator;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.model.Topic;
import com.cyvofen.gameshow.model.TopicStatus;
import com.cyvofen.gameshow.video.ServerTimer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class TopicView extends FrameLayout implements View.OnClickListener {

    public interface OnActionListener {
        void onOptionSelected(int topicOrder, int optionOrder);

        void onTopicDismiss();
    }

    /**
     * The views of one option row, plus its current vote-bar animator, which is kept so it can be
     * cancelled.
     */
    private static class OptionHolder {
        FrameLayout container;
        ProgressBar progressBar;
        TextView contentView;
        TextView selectNumberView;
        ValueAnimator animator;
    }

    /**
     * Sets the size of the holder array, so topics with more options show only the first four.
     */
    private static final int MAX_OPTIONS = 4;
    private static final Interpolator INTERPOLATOR = new ElasticInterpolator(EasingType.Type.OUT, 0, 0.95f);
    private static final String TAG = "TopicView";
    private static final int HIGHLIGHT_COLOR = 0xFF5DE49D;
    private static final int WARN_COLOR = 0xFFFF6D8A;
    private static final int DEFAULT_COLOR = 0xFFD8D8D8;

    private Topic topic;
    private TopicStatus status;

    private TextView questionView;
    private TopicStatusView statusView;
    private TextView totalOnlineView;
    private OptionHolder[] options = new OptionHolder[MAX_OPTIONS];
    private OnActionListener listener;
    /**
     * A single instance, so removeCallbacks can cancel whichever dismissal was posted.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissTopic();
        }
    };

    public TopicView(Context context) {
        super(context);
        init(context);
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void showResult(int correctOpt, int userOpt, List<Integer> countList) {
        // correctOpt and userOpt are compared with 1-based row numbers. The check rejects option
        // numbers above four and count lists that are empty or longer than four.
        if (correctOpt > MAX_OPTIONS || userOpt > MAX_OPTIONS || CollectionUtils.isEmpty(countList) || countList.size() > MAX_OPTIONS) {
            throw new IllegalArgumentException("Illegal result params.");
        }

        final int thickness = DensityUtil.dip2px(getContext(), 30.f);

        int total = 0;
        for (Integer i : countList) {
            total += i;
        }

        int holderCount = Math.min(countList.size(), options.length);
        for (int i = 0; i < holderCount; ++i) {

            final OptionHolder holder = options[i];
            int orderNum = i + 1;
            // The correct row is highlighted even when it is also the user's pick. Only a wrong
            // pick gets the warning color.
            if (orderNum == correctOpt) {
                ThemeResUtil.setCyvofenProgress(getContext(), holder.progressBar, thickness, 0, HIGHLIGHT_COLOR);
            } else if (orderNum == userOpt) {
                ThemeResUtil.setCyvofenProgress(getContext(), holder.progressBar, thickness, 0, WARN_COLOR);
            } else {
                ThemeResUtil.setCyvofenProgress(getContext(), holder.progressBar, thickness, 0, DEFAULT_COLOR);
            }

            int selectNumber = countList.get(i);
            // Each bar gets its share of the bar maximum. With counts 10060, 20000 and 3000 (total
            // 33060) and a maximum of 100, integer division gives 30, 60 and 9. A total of zero
            // gives every bar 0 rather than dividing by zero.
            int target = total <= 0 ? 0 : (selectNumber * holder.progressBar.getMax() / total);

            animateProgress(holder, target);

            holder.selectNumberView.setText(String.valueOf(selectNumber));
        }
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.topic_view, this, true);

        questionView = root.findViewById(R.id.question);
        statusView = root.findViewById(R.id.status_view);
        totalOnlineView = root.findViewById(R.id.total_online);

        // Rows are looked up by the id names option_0 to option_3. Each row's tag holds its
        // 1-based number, which onClick reports.
        for (int i = 0; i < options.length; ++i) {
            String name = "option_" + i;
            int id = getResources().getIdentifier(name, "id", "com.veldetro.andriod.card");
            FrameLayout opt = root.findViewById(id);
            opt.setOnClickListener(this);
            opt.setTag(i + 1);

            OptionHolder holder = new OptionHolder();
            holder.container = opt;
            holder.progressBar = opt.findViewById(R.id.progress);
            holder.contentView = opt.findViewById(R.id.content);
            holder.selectNumberView = opt.findViewById(R.id.select_number);
            options[i] = holder;
        }
    }

    private static void animateProgress(final OptionHolder holder, int target) {
        // Cancels any running bar animation, so two animators never drive the same bar.
        if (holder.animator != null) {
            holder.animator.cancel();
        }

        holder.animator = ValueAnimator.ofFloat(0, target);
        // The duration is the target in milliseconds, but at least 300: a target of 60 lasts 300
        // ms and a target of 900 lasts 900 ms. Each bar starts after a 400 ms delay.
        holder.animator.setDuration(Math.max(target, 300));
        holder.animator.setStartDelay(400);
        holder.animator.setInterpolator(new DecelerateInterpolator(1.6f));
        holder.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                holder.progressBar.setProgress((int)value);
            }
        });
        holder.animator.start();
    }

    private void submitNoAnswer() {
        for (OptionHolder holder : options) {
            // Row selection marks an answer: onClick sets it and reset clears it.
            if (holder.container.isSelected()) {
                return; // user has select option, ignore
            }
        }

        // no answer has been selected, auto submit...
        if (listener != null && topic != null) {
            // Option number 0 is sent to mean that no answer was given.
            listener.onOptionSelected(topic.order, 0);
        }
    }

    private void scheduleDismiss() {
        long delay;
        // Missing data or an unresolved status waits a fixed 4000 ms. A resolved topic stays until
        // its end time on the server clock: an endTime of 50000 with a server time of 47000 gives
        // 3000 ms.
        if (topic == null || status == null || !status.isResolved()) {
            delay = 4000;
        } else {
            // the rest life of this topic
            delay = topic.endTime - ServerTimer.getInstance().getServerTime();
        }

        Log.d(TAG, "topic dismiss delayed: " + delay);
        postDelayed(dismissRunnable, delay);
    }

    private void dismissTopic() {
        if (listener != null) {
            listener.onTopicDismiss();
        }
    }

    /**
     * Package-private so that TopicFragment can stop this work when its view is destroyed.
     */
    void cancelAnimations() {
        removeCallbacks(dismissRunnable);

        if (options != null) {
            for (OptionHolder holder : options) {
                if (holder.animator != null) {
                    holder.animator.cancel();
                }
            }
        }
    }

    public void show(final long timeout) {
        // Cancels any earlier dismissal, so showing again starts fresh. status must already be
        // set, because it is read here without a null check.
        removeCallbacks(dismissRunnable);

        // Bars and vote counts are shown only for a resolved status, and showResult also needs a
        // topic.
        if (status.isResolved()) {
            for (OptionHolder opt : options) {
                opt.progressBar.setVisibility(VISIBLE);
                opt.selectNumberView.setVisibility(VISIBLE);
            }

            if (topic != null) {
                showResult(topic.correctOptIndex, topic.userOptIndex, topic.optCount);
            }
        } else {
            for (OptionHolder opt : options) {
                opt.progressBar.setVisibility(GONE);
                opt.selectNumberView.setVisibility(GONE);
            }
        }

        setVisibility(VISIBLE);
        // The view starts transparent and 30 dp lower. The scale is set in the posted runnable.
        setAlpha(0);
        setTranslationY(DensityUtil.dip2px(getContext(), 30.f));

        // Posted so that width and height are measured before the pivot is set to the centre.
        post(new Runnable() {
            @Override
            public void run() {
                setPivotX(getWidth() / 2);
                setPivotY(getHeight() / 2);
                setScaleX(0.8f);
                setScaleY(0.8f);

                TopicView.this.animate()
                        .setDuration(400)
                        .alpha(1)
                        .translationY(0)
                        .scaleX(1)
                        .scaleY(1)
                        .setInterpolator(INTERPOLATOR)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (status.hasPending()) {
                                    // full 10 seconds while pending, otherwise what is left of 10 seconds, at least 1
                                    long seconds = timeout / 1000;
                                    // Worked numbers: a timeout of 4000 gives 10 - 4 = 6 s, and a
                                    // timeout of 12000 gives max(-2, 1) = 1 s.
                                    if (!status.isPending()) {
                                        seconds = Math.max(10 - seconds, 1);
                                    } else {
                                        seconds = 10;
                                    }

                                    // Converted to milliseconds for startCountdown.
                                    seconds *= 1000;

                                    Logger2.info(TAG, "show topic duration: " + seconds + "; status: " + status.getStatus() + "; timeout sec: " + timeout / 1000 + "; timeout: " + timeout);

                                    // autoSubmit records isPending now, before the countdown
                                    // changes the flags.
                                    statusView.startCountdown(seconds, new StatusCallback(TopicView.this, status.isPending()));
                                } else {
                                    scheduleDismiss();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .start();
            }
        });
    }

    public void reset() {
        // Re-enables every row and clears its selection. Clickability is not restored here,
        // because setStatus controls it.
        for (OptionHolder holder : options) {
            holder.container.setSelected(false);
            holder.container.setEnabled(true);
            holder.contentView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View optionView) {
        // Every row becomes unclickable on the first tap, so only one answer is sent.
        for (OptionHolder holder : options) {
            holder.container.setClickable(false);
        }
        optionView.setSelected(true);

        if (listener != null && topic != null) {
            // The tag was set in init to the row's 1-based number.
            int optIndex = (int) optionView.getTag();
            listener.onOptionSelected(topic.order, optIndex);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setStatus(TopicStatus status) {
        this.status = status;

        statusView.setStatus(status);

        for (OptionHolder holder : options) {
            // Rows are disabled when timed out, and they can be clicked only while a pending flag
            // is set.
            holder.contentView.setEnabled(!this.status.isTimeout());

            holder.container.setEnabled(!this.status.isTimeout());
            holder.container.setClickable(this.status.hasPending());
        }
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
        if (this.topic == null) {
            reset();
        } else {
            questionView.setText(String.format(Locale.CHINA, "%d. %s", topic.order, topic.question));
            if (!CollectionUtils.isEmpty(topic.options)) {
                // Rows beyond the option count are hidden: with three options, the fourth row is
                // gone. A null or empty option list leaves the rows as they were.
                int viewCnt = Math.min(topic.options.size(), options.length);
                for (int i = 0; i < viewCnt; ++i) {
                    options[i].container.setVisibility(VISIBLE);
                    // Letters come from 'A' plus the row index, giving A to D.
                    options[i].contentView.setText(String.format(Locale.CHINA, "%c. %s", (char)('A' + i), topic.options.get(i).text));
                }

                for (int i = viewCnt; i < options.length; ++i) {
                    options[i].container.setVisibility(GONE);
                }
            }
        }
    }

    public void setTotalOnline(int totalOnline) {
        totalOnlineView.setText(String.valueOf(totalOnline));
    }

    /**
     * Holds the view weakly, so a countdown that outlives the view does not keep it alive. A
     * cleared reference skips all the finish work.
     */
    private static class StatusCallback implements TopicStatusView.CountdownListener {
        final WeakReference<TopicView> viewRef;
        final boolean autoSubmit;

        StatusCallback(TopicView view, boolean autoSubmit) {
            this.viewRef = new WeakReference<>(view);
            this.autoSubmit = autoSubmit;
        }

        @Override
        public void onCountdownReset() {

        }

        @Override
        public void onCountdownTick(long millSecFromStart) {

        }

        @Override
        public void onCountdownFinished(TopicStatus finalStatus) {
            TopicView view = viewRef.get();
            if (view != null && view.getContext() != null) {
                view.setStatus(finalStatus);
                view.scheduleDismiss();
                if (autoSubmit) {
                    view.submitNoAnswer();
                }
            }
        }
    }
}
