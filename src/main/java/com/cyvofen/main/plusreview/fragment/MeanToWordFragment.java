/*
 * A four-choice exercise that shows a word's meaning, its picture and its example sentence with
 * the word blanked out, then asks the user to pick the word. The constructor inflates a portrait
 * or landscape layout and caches the option views. bindTopic fills the meaning, sentence, image
 * and options, then hides the hint area. Each nextStep reveals the next switcher child listed in
 * displayedChildren and loads sentence audio when that child is the sentence hint. onClick takes
 * one answer and reports it, and reset clears the image and may send a usage stat.
 */
package com.cyvofen.main.plusreview.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.stats.params.StatsParams;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.main.fragment.PatternBaseFragment;
import com.cyvofen.main.utils.ImageCache;
import com.cyvofen.main.utils.TextStyler;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

public class MeanToWordFragment extends PatternBaseFragment implements View.OnClickListener {
    public static final String TAG = "MeanToWordFragment";
    ViewAnimator hintSwitcher;
    View hintDivider;
    /**
     * -1 means no hint is shown; any other value is a position in displayedChildren, not a raw
     * child index.
     */
    int currentHint = -1;
    /**
     * Switcher child indexes in the order they are revealed; bindTopic refills it each round.
     */
    List<Integer> displayedChildren = new ArrayList<Integer>(3);
    TextView[] optionWords = new TextView[4];
    ImageView[] optionIcons = new ImageView[4];
    View[] optionViews = new View[4];
    private ImageView topicImage;
    private TextView sentenceView;
    private TextView wordMeanView;
    private boolean answered = false;

    public MeanToWordFragment(final Context context, int mode) {
        this(context, null, 0, mode);
    }

    public MeanToWordFragment(final Context context, final AttributeSet attrs, final int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        createView(LayoutInflater.from(context), this);
    }

    /**
     * Position -1 hides both the divider and the switcher. Any other position is mapped through
     * displayedChildren to a child index and shown, and if that child is the sentence hint, the
     * sentence audio is loaded.
     */
    private void showHint(int hint) {
        if (hint == -1) {
            hintDivider.setVisibility(View.GONE);
            hintSwitcher.setVisibility(View.GONE);
        } else {
            hintDivider.setVisibility(View.VISIBLE);
            hintSwitcher.setVisibility(View.VISIBLE);
            hint = displayedChildren.get(hint);
            hintSwitcher.setDisplayedChild(hint);
            View view = hintSwitcher.getCurrentView();
            switch (view.getId()) {
                case R.id.topic_sentence_hint: {
                    ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.sentenceAudio);
                    break;
                }
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View contentView;
        if (ConfigHelper.isPortrait()) {
            contentView = inflater.inflate(R.layout.plusreview_fragment_mean_to_word_portrait, parent, true);
        } else {
            contentView = inflater.inflate(R.layout.plusreview_fragment_mean_to_word, parent, true);
        }
        wordMeanView = (TextView) contentView.findViewById(R.id.topic_word_mean_cn);
        hintDivider = contentView.findViewById(R.id.hint_divider);
        hintSwitcher = (ViewAnimator) contentView.findViewById(R.id.hint_switcher);
        topicImage = (ImageView) contentView.findViewById(R.id.topic_image);
        sentenceView = (TextView) contentView.findViewById(R.id.topic_sentence);

        ViewGroup optionContainer = (ViewGroup) contentView.findViewById(R.id.option_container);

        // The enter animation runs whenever showHint changes the displayed child.
        hintSwitcher.setInAnimation(getContext(), com.cyvofen.gameshow.R.anim.business_push_up_in);
        for (int i = 0; i < 4; ++i) {
            View optionItem = optionContainer.getChildAt(i);
            TextView optionWord = (TextView) ((ViewGroup) optionItem).getChildAt(0);
            optionWord.setGravity(Gravity.CENTER);
            optionWord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

            ImageView optionIcon = (ImageView) ((ViewGroup) optionItem).getChildAt(1);
            optionViews[i] = optionItem;
            // Option taps make no system click sound.
            optionViews[i].setSoundEffectsEnabled(false);
            optionWords[i] = optionWord;
            optionIcons[i] = optionIcon;
            optionItem.setTag(i);
        }
        return contentView;
    }

    @Override
    public void bindTopic() {
        // Double spaces in the meaning become line breaks, so "a  b" shows on two lines.
        wordMeanView.setText(topic.wordMean.replace("  ", "\n"));

        displayedChildren.clear();

        if (!TextUtils.isEmpty(topic.sentence)) {
            // The lowercased sentence is searched for the word as stored. For example, sentence
            // "Apples are red" and word "apples" give index 0, and the view shows "______ are
            // red". If there is no match, the full sentence is shown.
            final int index = topic.sentence.toLowerCase().indexOf(topic.word);
            if (index >= 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(topic.sentence, 0, index)
                        .append("______").append(topic.sentence, index + topic.word.length(), topic.sentence.length());
                sentenceView.setText(stringBuilder);
            } else {
                sentenceView.setText(topic.sentence);
            }
            TextStyler.styleSentence(sentenceView, topic);
        } else {
            sentenceView.setText("");
        }


        // 图片
        topicImage.setImageDrawable(null);
        // The old picture is cleared first so it does not stay on screen while the new one loads;
        // a failed load shows the broken-image drawable.
        ZPackUtils.loadImageCompat(topic, topic.imagePath)
                .error(com.cyvofen.gameshow.R.drawable.image_broke_normal_default).into(topicImage);

        // Only child 0 is listed, so a single nextStep reveals the one hint.
        displayedChildren.add(0);

        for (int i = 0; i < 4; ++i) {
            TopicRecord topicRecord = topics.get(i);

            optionViews[i].setOnClickListener(this);

            optionWords[i].setText(topicRecord.word);
            // INVISIBLE keeps the icon's space, so the option row does not shift when onClick
            // reveals it.
            optionIcons[i].setVisibility(View.INVISIBLE);
            final int resId = isCorrectTopic(topicRecord.topicId) ? com.cyvofen.gameshow.R.drawable.right_mid_normal_default : com.cyvofen.gameshow.R.drawable.wrong_mid_normal_default;
            ImageCache.setCachedImage(optionIcons[i], resId);
        }

        // Each round starts with the hint area hidden.
        currentHint = -1;
        showHint(currentHint);
    }

    @Override
    public void refreshOptions(boolean onlyBad) {
        for (int i = 0; i < 4; ++i) {
            // With onlyBad true, icons already shown and their locked slots are kept; every other
            // slot is hidden and made clickable again.
            if (optionIcons[i].getVisibility() != View.VISIBLE || !onlyBad) {
                optionIcons[i].setVisibility(View.INVISIBLE);
                optionViews[i].setOnClickListener(this);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Drops the current picture so it is not seen with the next topic.
        topicImage.setImageDrawable(null);

        // The stat is sent only when an answer was given and only in mode 1.
        if (answered) {
            if (mode == 1) {
                StatsManager.getInstance()
                        .newBuilder(1, "review_mean_to_word_count", "review", "count")
                        .putValue("count", 1)
                        .putValue("count_id", "c_review_mean_to_word")
                        .putAll(StatsParams.getCommonParams())
                        .send(getContext());
            }
        }
    }

    @Override
    protected void playAfterDelay() {

    }

    @Override
    public boolean nextStep() {
        // For example, with displayedChildren holding [0], the first call moves from -1 to 0,
        // shows child 0 and returns true. The next call finds 0 equal to size minus one and
        // returns false, leaving the hint shown.
        if (currentHint == displayedChildren.size() - 1) {
            return false;
        }
        currentHint++;
        showHint(currentHint);
        return true;
    }

    @Override
    public void playCurrentAudio() {
        // Always loads the word audio, whichever hint is showing.
        ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.wordAudio);
    }

    @Override
    public void onClick(final View v) {
        // The tag set in createView is the slot index, matching the order of topics.
        final int hint = (Integer) v.getTag();
        final TopicRecord topicRecord = topics.get(hint);
        final int topicId = topicRecord.topicId;

        optionIcons[hint].setVisibility(View.VISIBLE);
        // Unhooking every option allows one answer per round until bindTopic or refreshOptions
        // restores the listeners.
        for (final View view : optionViews) {
            view.setOnClickListener(null);
        }

        notifyResult(topicId);

        answered = true;
    }
}
