/*
 * Hosts one TopicView for a single question. newInstance packs the topic, its status, the online
 * count and a timeout into the fragment arguments. onCreate reads them back, preferring saved
 * state, and onCreateView pushes them into the view and starts its show sequence. The fragment is
 * the view's action listener: it forwards option picks to an InteractionListener found on the
 * parent fragment or the activity. When the view asks to be dismissed, the fragment animates out
 * and then reports whether the status was resolved.
 */
package com.cyvofen.gameshow.topic;

import android.animation.Animator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.binding.TopicBinding;
import com.cyvofen.gameshow.model.Topic;
import com.cyvofen.gameshow.model.TopicStatus;

import de.greenrobot.event.EventBus;

public class TopicFragment extends Fragment implements TopicView.OnActionListener {

    public static final String TAG = "TopicFragment";

    private static final String ARG_TOPIC = "topic";
    private static final String ARG_STATUS = "status";
    private static final String ARG_TOTAL_ONLINE = "total_online";
    private static final String ARG_TIMEOUT = "timeout";

    /**
     * Posted on the default EventBus from onCreate, where timedOut is always passed as true.
     */
    public static class TopicStateEvent {
        public final boolean timedOut;

        public TopicStateEvent(boolean timedOut) {
            this.timedOut = timedOut;
        }
    }

    /**
     * topicOrder is the topic's order. optionOrder is the 1-based row number from TopicView, or 0
     * when the countdown ended with no row selected.
     */
    public interface InteractionListener {
        void onOptionSelected(int topicOrder, int optionOrder);

        void onTopicDismissed(boolean wasResolved);
    }

    private Topic topic;
    private TopicStatus status;
    private int totalOnline;
    private long timeout;

    private TopicBinding binding;

    private InteractionListener listener;

    public TopicFragment() {

    }

    public static TopicFragment newInstance(Topic topic, TopicStatus statusRef, int totalOnline, long timeout) {

        TopicFragment f = new TopicFragment();

        Bundle args = new Bundle();
        // Topic and TopicStatus go into the Bundle as Parcelables, and onCreate reads the fields
        // back from there.
        args.putParcelable(ARG_TOPIC, topic);
        args.putParcelable(ARG_STATUS, statusRef);
        args.putInt(ARG_TOTAL_ONLINE, totalOnline);
        args.putLong(ARG_TIMEOUT, timeout);
        f.setArguments(args);

        return f;
    }

    /**
     * The listener comes from the parent fragment, or from the activity when there is no parent.
     * A failed cast is logged. Then the listener stays null, and selections and
     * dismissal are not forwarded.
     */
    private void attachListener(Fragment parent) {
        try {
            listener = (InteractionListener) (parent != null ? parent : getActivity());
        } catch (ClassCastException e) {
            Logger2.error("", "TopicFragment's parent does not implement OnInteractionListener...");
        }
    }

    @Override
    public void onTopicDismiss() {
        // A 200 ms exit: the root fades to transparent, slides down 60 dp and shrinks to 80%. The
        // host is told only after the animation ends.
        binding.rootLayout.animate()
                .setDuration(200)
                .alpha(0)
                .translationY(DensityUtil.dip2px(getContext(), 60.f))
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Log.d(TAG, "on topic dismiss, status: " + status + "; status code: " + (status == null ? -1 : status.getStatus()));
                        if (topic != null) {
                            Log.d(TAG, "on topic dismiss, topic question: " + topic.question);
                        }

                        Log.d(TAG, "on topic dismiss, listener: " + listener + "; context: " + getContext());

                        // The context check skips the callback when the fragment was detached
                        // while the animation ran.
                        if (listener != null && getContext() != null) {
                            // Reports false when there is no status.
                            listener.onTopicDismissed(status != null && status.isResolved());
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

    public void setOnlineCount(int count) {
        // The count is stored even before the view exists, so onCreateView and onSaveInstanceState
        // pick it up. The view is updated only while attached and inflated.
        this.totalOnline = count;
        if (getActivity() != null && binding != null) {
            binding.topicLayout.setTotalOnline(totalOnline);
        }
    }

    @Override
    public void onOptionSelected(int topicOrder, int optionOrder) {
        if (listener != null) {
            listener.onOptionSelected(topicOrder, optionOrder);
        }
    }

    public Topic getTopic() {
        return topic;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is resolved on every creation, including recreation from saved state.
        attachListener(getParentFragment());

        // Saved state wins over the arguments, so later changes such as a new online count survive
        // recreation.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            topic = bundle.getParcelable(ARG_TOPIC);
            status = bundle.getParcelable(ARG_STATUS);
            totalOnline = bundle.getInt(ARG_TOTAL_ONLINE);
            timeout = bundle.getLong(ARG_TIMEOUT);

            // Creating the fragment with an already resolved status announces it through a
            // TopicStateEvent.
            if (status != null && status.isResolved()) {
                EventBus.getDefault().post(new TopicStateEvent(true));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_topic, container, false);

        binding.topicLayout.setTopic(topic);
        binding.topicLayout.setStatus(status);
        binding.topicLayout.setTotalOnline(totalOnline);
        binding.topicLayout.setOnActionListener(this);
        // show must come after setTopic and setStatus, because TopicView reads both to choose
        // between result bars and a countdown.
        binding.topicLayout.show(timeout);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the view's posted dismissal and its bar animators, so they do not fire after the
        // view is torn down.
        binding.topicLayout.cancelAnimations();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newInstance, so onCreate can read either bundle.
        outState.putParcelable(ARG_TOPIC, topic);
        outState.putParcelable(ARG_STATUS, status);
        outState.putInt(ARG_TOTAL_ONLINE, totalOnline);
        outState.putLong(ARG_TIMEOUT, timeout);
    }
}
