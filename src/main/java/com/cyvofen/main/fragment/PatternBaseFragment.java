/*
 * Abstract FrameLayout base for quiz pattern views, holding the topic list, the current topic, an
 * audio player and a callback taken from the activity. setTopic stores the list and index, picks
 * the current topic, lets the subclass bind its views, then schedules playCurrentAudio 500 ms
 * later on the view's message queue. An exception in any of these steps is logged, not thrown.
 * Answers go to the activity through notifyResult, which posts onAnswer so that it runs after the
 * current event has been handled.
 */
package com.cyvofen.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;

import java.util.List;

public abstract class PatternBaseFragment extends FrameLayout {

    /**
     * Wait in milliseconds before playAfterDelay calls playCurrentAudio.
     */
    private static final long DELAY_MS = 500;

    private int patternType;

    public static final int TYPE_READ = 0;
    public static final int TYPE_LISTEN = 1;
    public static final int TYPE_WRITE = 2;

    public static final String TAG = "PatternBaseFragment";

    /**
     * The constructors always overwrite this default with the mode they are given.
     */
    protected int mode = TYPE_READ;

    protected static final int OPTION_COUNT = 4;

    protected int topicIndex;
    protected TopicRecord topic;
    protected List<TopicRecord> topics;
    protected AudioPlayer audioPlayer;
    /**
     * Set by attachActivity; while it is null, notifyResult drops results.
     */
    protected PatternCallback callback;

    public interface PatternCallback {

        boolean onAnswer(int result);

        void onComplete();
    }

    public PatternBaseFragment(Context context, int mode) {
        this(context, null, 0, mode);
    }

    public PatternBaseFragment(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle);
        this.mode = mode;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    public void bindTopic() {
    }

    /**
     * set topic into current view, binds it and plays its audio after a short delay.
     */
    public void setTopic(int topicIndex, List<TopicRecord> topics, AudioPlayer audioPlayer) {
        try {
            this.topicIndex = topicIndex;
            this.topics = topics;
            // An index outside the list throws here, after topicIndex and topics are already
            // assigned; the catch below then skips binding and audio.
            this.topic = this.topics.get(this.topicIndex);
            this.audioPlayer = audioPlayer;

            this.bindTopic();
            this.playAfterDelay();
        } catch (Exception e) {
            // Only the stack trace is logged; callers get no sign that binding failed.
            Logger2.e(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    public void attachActivity(Activity activity) {
        // Throws ClassCastException if the activity does not implement PatternCallback.
        this.callback = (PatternCallback) activity;
    }

    public abstract void refreshOptions(boolean answered);

    //判定notice的话题是否在此题内
    protected boolean isCorrectTopic(int topicId) {
        // True only when the id equals the current topic's id; subclasses use it to choose the
        // right mark.
        return topic.topicId == topicId;
    }

    public void reset() {

    }

    protected void notifyResult(final int result) {
        if (callback != null) {
            // Posting runs onAnswer on a later pass of the view's message queue; its boolean
            // result is ignored.
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAnswer(result);
                }
            });
        }
    }

    public abstract boolean nextStep();

    /**
     * play audio file which on current UI
     */
    public abstract void playCurrentAudio();

    /**
     * plays the current audio after a short delay
     */
    protected void playAfterDelay() {
        // The runnable calls the subclass's playCurrentAudio, which reads whatever state the view
        // holds after the delay.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                playCurrentAudio();
            }
        }, DELAY_MS);
    }

    /**
     * Kept apart from mode; it stays 0 until setPatternType is called.
     */
    public int getPatternType() {
        return patternType;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }
}
