/*
 * Runs a listening quiz question as a view: the constructor inflates a portrait or landscape
 * layout, and bindTopic fills four option rows with the meanings of the first four topics. Each
 * row also gets a right or wrong mark that stays hidden until it is clicked. A click shows that
 * row's mark, removes every option's listener and reports the clicked topic's id through
 * notifyResult. nextStep moves through the hint switcher's pages, playing word audio on page 0 and
 * sentence audio on later pages, and wraps back to page 0 when it runs out. bindTopic builds both
 * play buttons from the player created in attachActivity, so attachActivity is called first.
 */
package com.cyvofen.main.fragment;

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
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.utils.AudioPlayButton;
import com.cyvofen.main.utils.ImageCache;
import com.veldetro.andriod.card.R;

public class ExtendedListenFragment extends PatternBaseFragment implements View.OnClickListener {

    public static final String TAG = "ExtendedListenFragment";

    /**
     * Parallel arrays: index i holds the i-th child of option_container and the mark image inside
     * it.
     */
    private ViewGroup[] optionViews = new ViewGroup[4];
    private ImageView[] optionMarks = new ImageView[4];
    private ImageView wordImage;
    private ImageView exampleImage;

    private ViewSwitcher hintSwitcher;
    /**
     * Index of the hint page being shown, where 0 is the word page and higher pages are sentence
     * pages; playCurrentAudio plays audio by it.
     */
    private int currentIndex = 0;
    private AudioPlayButton wordAudioHelper;
    private AudioPlayButton sentenceAudioHelper;
    private AudioPlayer ownAudioPlayer;
    private boolean answered = false;

    public ExtendedListenFragment(Context context, int mode) {
        this(context, null, 0, mode);
    }

    public ExtendedListenFragment(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        LayoutInflater inflater = LayoutInflater.from(context);
        createView(inflater, this);
    }

    // a negative index returns the switcher to its first page without playing audio
    private void showPage(int index) {
        // Index 0 plays word audio and any positive index plays sentence audio, so nextStep from 0
        // shows child 1 and plays the sentence.
        if (index == 0) {
            wordAudioHelper.play();
        } else if (index > 0) {
            sentenceAudioHelper.play();
        }
        if (index < 0) {
            hintSwitcher.setDisplayedChild(0);
        } else {
            hintSwitcher.setDisplayedChild(index);
        }
    }

    private void resetHint() {
        // Changes the page only when the switcher is not already on the first page.
        if (hintSwitcher.getDisplayedChild() != 0)
            hintSwitcher.setDisplayedChild(0);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup contentView = null;

        // Both layouts must contain option_container with four children, each holding a TextView
        // at child 0 and an ImageView at child 1, plus hint_switcher and the two listen image ids.
        if (ConfigHelper.isPortrait()) {
            contentView = (ViewGroup) inflater.inflate(R.layout.plusreview_fragment_listen_portrait, parent, true);
        } else {
            contentView = (ViewGroup) inflater.inflate(R.layout.plusreview_fragment_listen, parent, true);
        }
        ViewGroup goodGroup = (ViewGroup) contentView.findViewById(R.id.option_container);
        for (int i = 0; i < 4; ++i) {
            optionViews[i] = (ViewGroup) goodGroup.getChildAt(i);
            // The Integer tag is how onClick maps a clicked row back to its array index.
            optionViews[i].setTag(Integer.valueOf(i));
            optionMarks[i] = (ImageView) optionViews[i].getChildAt(1);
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
        // Needs at least four topics, because option i shows topics.get(i); the mark is right only
        // for the topic whose id matches the current topic.
        for (int i = 0; i < 4; ++i) {
            optionViews[i].setOnClickListener(this);
            TopicRecord topicRecord = topics.get(i);
            int topicId = topicRecord.topicId;

            ((TextView) optionViews[i].getChildAt(0)).setText(TextUtils.isEmpty(topicRecord.wordMean) ? "" : topicRecord.wordMean.trim());
            if (isCorrectTopic(topicId)) {
                ImageCache.setCachedImage(optionMarks[i], com.cyvofen.gameshow.R.drawable.right_mid_normal_default);
            } else {
                ImageCache.setCachedImage(optionMarks[i], com.cyvofen.gameshow.R.drawable.wrong_mid_normal_default);
            }
            optionMarks[i].setVisibility(View.GONE);
        }
        // New play buttons are made on every bind, and both share the same player instance.
        wordAudioHelper = new AudioPlayButton(ownAudioPlayer, topic, topic.wordAudio, wordImage);
        sentenceAudioHelper = new AudioPlayButton(ownAudioPlayer, topic, topic.sentenceAudio, exampleImage);
    }


    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        ownAudioPlayer = new AudioPlayer(activity);
    }

    @Override
    public void refreshOptions(boolean answered) {
        // When answered is true, marks already shown stay visible and their rows stay without
        // listeners; every other mark is hidden and its row becomes clickable again.
        for (int i = 0; i < optionMarks.length; ++i) {
            if (optionMarks[i].getVisibility() == View.VISIBLE && answered)
                continue;
            optionMarks[i].setVisibility(View.GONE);
            optionViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void reset() {
        super.reset();
        resetHint();
        currentIndex = 0;
        // The player only exists after attachActivity, so reset can run before that.
        if (ownAudioPlayer != null) {
            ownAudioPlayer.stop();
        }
    }

    @Override
    public boolean nextStep() {
        // With two switcher pages, the first call goes 0→1, shows the sentence page and returns
        // true; the second reaches 2, resets to 0, shows page 0 without audio and returns false.
        ++currentIndex;
        if (currentIndex < hintSwitcher.getChildCount()) {
            showPage(currentIndex);
            return true;
        } else {
            currentIndex = 0;
            showPage(-1);
            return false;
        }
    }

    @Override
    public void playCurrentAudio() {
        if (currentIndex == 0) {
            wordAudioHelper.play();
        } else {
            sentenceAudioHelper.play();
        }
    }

    @Override
    public void onClick(View view) {
        // The tag was set to 0–3 in createView, so it indexes the arrays directly.
        Integer index = (Integer) view.getTag();
        optionMarks[index].setVisibility(View.VISIBLE);
        // Removing every listener allows only one answer per bind until refreshOptions adds them
        // back.
        for (ViewGroup vg : optionViews) {
            vg.setOnClickListener(null);
        }
        // Reports the clicked topic's id, not its index; the base class posts it to the callback.
        notifyResult(topics.get(index).topicId);
        answered = true;
    }
}
