/*
 * A four-choice listening exercise: the user hears a word, with its example sentence as a later
 * hint, and picks the matching meaning. The constructor inflates a portrait or landscape layout
 * and caches the option rows, their icons and the hint switcher. attachActivity creates the
 * AudioPlayer, and bindTopic then builds the word and sentence play buttons around it, so
 * attachActivity must run before bindTopic. After that, onClick records one answer, nextStep moves
 * through the hints, and reset stops audio and can send a usage stat.
 */
package com.cyvofen.main.plusreview.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.stats.params.StatsParams;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.fragment.PatternBaseFragment;
import com.cyvofen.main.utils.AudioPlayButton;
import com.cyvofen.main.utils.ImageCache;
import com.veldetro.andriod.card.R;

public class ListenFragment extends PatternBaseFragment implements View.OnClickListener {
    public static final String TAG = "ListenFragment";
    private ViewSwitcher hintSwitcher;
    /**
     * Four option slots; the loops assume the option container has at least four children, each
     * holding a TextView at child 0 and an icon at child 1.
     */
    private ViewGroup[] optionViews = new ViewGroup[4];
    private ImageView[] optionIcons = new ImageView[4];
    private ImageView wordImage;
    private AudioPlayButton wordAudioHelper;
    private ImageView exampleImage;
    private AudioPlayButton sentenceAudioHelper;
    /**
     * Index of the hint switcher child being shown; 0 is the word audio hint.
     */
    private int currentHint = 0;
    /**
     * Set by onClick and cleared by bindTopic; reset reads it to decide whether to send the listen
     * count stat.
     */
    private boolean answered = false;
    private AudioPlayer audioPlayer;

    public ListenFragment(final Context context, int mode) {
        this(context, null, 0, mode);
    }

    public ListenFragment(final Context context, final AttributeSet attrs, final int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        // The layout is inflated with attachToRoot true, so its views become children of this
        // fragment view itself.
        createView(LayoutInflater.from(context), this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup contentView;
        if (ConfigHelper.isPortrait()) {
            contentView = (ViewGroup) inflater.inflate(R.layout.plusreview_fragment_listen_portrait, parent, true);
        } else {
            contentView = (ViewGroup) inflater.inflate(R.layout.plusreview_fragment_listen, parent, true);
        }

        final ViewGroup container = (ViewGroup) contentView.findViewById(R.id.option_container);
        for (int i = 0; i < 4; i++) {
            optionViews[i] = (ViewGroup) container.getChildAt(i);
            // The tag holds the slot index, which onClick reads back to find the chosen record in
            // topics.
            optionViews[i].setTag(i);
            optionIcons[i] = (ImageView) optionViews[i].getChildAt(1);
        }
        hintSwitcher = (ViewSwitcher) contentView.findViewById(R.id.hint_switcher);

        wordImage = (ImageView) contentView.findViewById(R.id.plusreview_listen_word);
        ThemeResUtil.setSpeakWordBg(getContext(), wordImage);
        exampleImage = (ImageView) contentView.findViewById(R.id.plusreview_listen_example);
        ThemeResUtil.setSpeakSeBg(getContext(), exampleImage);

        return contentView;
    }

    @Override
    public void bindTopic() {
        super.bindTopic();
        answered = false;
        // Assumes topics has at least four records, in the same order as the option slots.
        for (int i = 0; i < 4; i++) {
            optionViews[i].setOnClickListener(this);

            final TopicRecord topicRecord = topics.get(i);
            final int topicId = topicRecord.topicId;

            final TextView textView = (TextView) optionViews[i].getChildAt(0);
            // A null or empty meaning shows as empty text; any other meaning is trimmed.
            textView.setText(TextUtils.isEmpty(topicRecord.wordMean) ? "" : topicRecord.wordMean.trim());

            // The right or wrong icon is chosen now but hidden below, so onClick only has to make
            // it visible.
            if (isCorrectTopic(topicId)) {
                ImageCache.setCachedImage(optionIcons[i], com.cyvofen.gameshow.R.drawable.right_mid_normal_default);
            } else {
                ImageCache.setCachedImage(optionIcons[i], com.cyvofen.gameshow.R.drawable.wrong_mid_normal_default);
            }
            optionIcons[i].setVisibility(View.GONE);
        }

        // Fresh play buttons are built on every bind so they refer to the current topic and its
        // audio.
        wordAudioHelper = new AudioPlayButton(audioPlayer, topic, topic.wordAudio, wordImage);
        sentenceAudioHelper = new AudioPlayButton(audioPlayer, topic, topic.sentenceAudio, exampleImage);
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // Creates the player that bindTopic hands to both play buttons.
        audioPlayer = new AudioPlayer(activity);
    }

    @Override
    public void refreshOptions(boolean onlyBad) {
        for (int i = 0; i < optionIcons.length; i++) {
            // With onlyBad true, icons already shown stay visible and their slots stay without a
            // listener; every other slot is hidden and made clickable again. With onlyBad false,
            // all four slots are reset.
            if (optionIcons[i].getVisibility() != View.VISIBLE || !onlyBad) {
                optionIcons[i].setVisibility(View.GONE);
                optionViews[i].setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Slot index stored as the tag in createView.
        final int hint = (Integer) v.getTag();
        optionIcons[hint].setVisibility(View.VISIBLE);

        // Removing every listener allows one answer per round until bindTopic or refreshOptions
        // restores them.
        for (final ViewGroup view : optionViews) {
            view.setOnClickListener(null);
        }

        final TopicRecord topicRecord = topics.get(hint);
        notifyResult(topicRecord.topicId);

        answered = true;
    }

    /**
     * Hint 0 plays the word audio, a positive hint plays the sentence audio, and a negative hint
     * plays nothing and goes back to child 0.
     */
    private void showHint(int hint) {
        if (hint == 0) {
            wordAudioHelper.play();
        } else if (hint > 0) {
            sentenceAudioHelper.play();
        }
        if (hint < 0) {
            hintSwitcher.setDisplayedChild(0);
        } else {
            hintSwitcher.setDisplayedChild(hint);
        }
    }

    private void resetHint() {
        if (hintSwitcher.getDisplayedChild() != 0) {
            hintSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void reset() {
        super.reset();
        resetHint();
        currentHint = 0;
        // The player is null until attachActivity has run.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }

        // The stat is sent only when an answer was given and only in mode 1.
        if (answered) {
            if (mode == 1) {
                StatsManager.getInstance()
                        .newBuilder(1, "review_listen_count", "review", "count")
                        .putValue("count", 1)
                        .putValue("count_id", "c_review_listen")
                        .putAll(StatsParams.getCommonParams())
                        .send(getContext());
            }
        }
    }

    @Override
    public boolean nextStep() {
        // For example, with two switcher children, a call from 0 moves to 1, shows it, plays the
        // sentence audio and returns true. The next call reaches 2, which is not below 2, so it
        // shows child 0 silently, resets to 0 and returns false.
        currentHint++;
        if (currentHint < hintSwitcher.getChildCount()) {
            showHint(currentHint);
            return true;
        }
        currentHint = 0;
        showHint(-1);
        return false;
    }

    @Override
    public void playCurrentAudio() {
        // Replays the word audio while on the first hint, otherwise the sentence audio.
        if (currentHint == 0) {
            wordAudioHelper.play();
        } else {
            sentenceAudioHelper.play();
        }
    }
}
