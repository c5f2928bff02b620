/*
 * Runs one multiple-choice quiz round: a word is shown with an optional phonetic line and a
 * deformation image, and the learner picks one of four meanings. The constructor calls createView,
 * which looks up the views and must run before anything else touches them. bindTopic fills those
 * views from topic and topics, then rebuilds hintIndices from whichever hint panes have content.
 * nextStep walks selectedIndex through that list, and showHint shows the pane, plays its audio and
 * resizes the image. onClick reveals the tapped option's right/wrong icon, locks all options and
 * reports the choice; refreshOptions or the next bindTopic unlocks them.
 */
package com.cyvofen.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import com.cyvofen.client.business.util.CustomFont;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.main.utils.ImageCache;
import com.cyvofen.main.utils.TextStyler;
import com.veldetro.andriod.card.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatternPicToChinFragment extends PatternBaseFragment implements View.OnClickListener {
    public static final String TAG = "PatternPicToChinFragment";

    private ImageView deformationImage;
    ImageView topicImage;
    private TextView topicWord;
    private TextView phoneticText;
    View hintDivider;
    ViewAnimator hintSwitcher;
    private TextView sentenceText;
    private TextView meanEnText;
    private TextView meanCnText;
    /**
     * Position in hintIndices of the hint being shown, not a hintSwitcher child index; -1 means no
     * hint is shown.
     */
    int selectedIndex = -1;
    /**
     * hintSwitcher child indices with content for this topic, in reveal order: 0 for the sentence,
     * 1 for the English meaning, so it holds at most two entries.
     */
    List<Integer> hintIndices = new ArrayList<Integer>(3);

    /**
     * Parallel arrays indexed by option position 0 to 3, which matches the index passed to
     * topics.get.
     */
    TextView[] optionTexts = new TextView[4];
    ImageView[] optionIcons = new ImageView[4];
    View[] optionViews = new View[4];
    /**
     * Image size used while a hint is shown, computed once as 3/5 of the measured image size; 0
     * means it is not yet computed.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Set when an option is tapped and cleared by bindTopic; reset reads it to decide whether to
     * send the stats event.
     */
    private boolean answered = false;

    public PatternPicToChinFragment(Context context, int mode) {
        this(context, null, 0, mode);
    }

    public PatternPicToChinFragment(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        createView(LayoutInflater.from(context), this);
    }

    /**
     * A hintIndex of -1 hides the hint area; any other value is looked up in hintIndices to find
     * the child to display.
     */
    private void showHint(int hintIndex) {
        if (hintIndex == -1) {
            hintDivider.setVisibility(GONE);
            hintSwitcher.setVisibility(GONE);
        } else {
            hintDivider.setVisibility(VISIBLE);
            hintSwitcher.setVisibility(VISIBLE);
            // The phonetic line is hidden while a hint shows, and only bindTopic makes it visible
            // again.
            phoneticText.setVisibility(GONE);

            // For example, a topic with no sentence but an English meaning has hintIndices [1], so
            // hintIndex 0 displays child 1.
            int view = hintIndices.get(hintIndex);
            hintSwitcher.setDisplayedChild(view);

            // The audio follows the pane actually displayed: the sentence pane plays sentence
            // audio, and any other pane plays word audio.
            if (hintSwitcher.getCurrentView().getId() == R.id.topic_sentence_hint) {
                ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.sentenceAudio);
            } else {
                ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.wordAudio);
            }
        }

        // Runs on both branches so hiding the hint also gives the image its full layout size back.
        updateImageSize(hintIndex);
    }

    private void updateImageSize(int hintIndex) {
        final int pw = deformationImage.getWidth();
        final int ph = deformationImage.getHeight();
        // If the view has not been laid out yet, its size reads 0, so the cache stays 0 and is
        // recomputed on the next call. For example, 500x300 gives 300x180.
        if (imageWidth == 0 || imageHeight == 0) {
            imageWidth = pw * 3 / 5;
            imageHeight = ph * 3 / 5;
        }

        // With a hint showing, the image shrinks to the cached size to make room; otherwise it
        // fills the width and wraps its height.
        final int width = hintIndex >= 0 ? imageWidth : LayoutParams.MATCH_PARENT;
        final int height = hintIndex >= 0 ? imageHeight : LayoutParams.WRAP_CONTENT;

        final ViewGroup.LayoutParams lp = deformationImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        deformationImage.setLayoutParams(lp);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view;
        // Tablets, and mode 2, use the portrait layout; both layouts must provide the same view
        // ids.
        if (ConfigHelper.isPad() || mode == 2) {
            view = inflater.inflate(R.layout.fragment_learning_example_pattern_pic_to_chin_portrait,
                    viewGroup, true);
        } else {
            view = inflater.inflate(R.layout.fragment_learning_example_pattern_pic_to_chin,
                    viewGroup, true);
        }

        deformationImage = (ImageView) view.findViewById(R.id.topic_deformation_image);
        topicWord =(TextView) view.findViewById(R.id.topic_word);
        phoneticText = (TextView) view.findViewById(R.id.topic_phonetic);
        CustomFont.setFont(phoneticText, 3);
        hintDivider = view.findViewById(R.id.hint_divider);
        hintSwitcher = (ViewAnimator) view.findViewById(R.id.hint_switcher);
        sentenceText = (TextView) view.findViewById(R.id.topic_sentence);
        topicImage = (ImageView) view.findViewById(R.id.topic_image);
        meanEnText = (TextView) view.findViewById(R.id.topic_mean_en);
        meanCnText = (TextView) view.findViewById(R.id.topic_mean_cn);
        ViewGroup optionsContainer = (ViewGroup) view.findViewById(R.id.option_container);

        hintSwitcher.setInAnimation(getContext(), com.cyvofen.gameshow.R.anim.business_push_up_in);

        // Expects option_container to have four child groups, each with a TextView at child 0 and
        // an ImageView at child 1.
        for (int i = 0; i < 4; i++) {
            ViewGroup container = ((ViewGroup)optionsContainer.getChildAt(i));
            TextView text = ((TextView) container.getChildAt(0));
            ImageView icon = (ImageView) container.getChildAt(1);

            optionViews[i] = container;
            optionViews[i].setSoundEffectsEnabled(false);
            optionTexts[i] = text;
            optionIcons[i] = icon;

            // The tag stores the option position, which onClick reads back to find the matching
            // topic and icon.
            container.setTag(i);
        }
        return view;
    }

    @Override
    public void bindTopic() {
        answered = false;

        topicWord.setText(topic.word);

        if (TextUtils.isEmpty(topic.phonetic)) {
            phoneticText.setVisibility(GONE);
        } else {
            phoneticText.setVisibility(VISIBLE);
            phoneticText.setText(topic.phonetic);
        }

        // The deformation image and the darker word color are used only when the image file exists
        // in the topic's resources.
        if (ZPackUtils.resourceFileExistsCompat(topic, topic.deformationImagePath)) {
            deformationImage.setVisibility(VISIBLE);
            if (ThemeUtil.getCurrentSettingThemeId() == com.cyvofen.gameshow.R.style.StandardNight) {
                //dark
                deformationImage.setBackgroundColor(
                        getContext().getResources().getColor(com.cyvofen.gameshow.R.color.C42));
            }

            // Clears the previous topic's picture so it does not linger while the new image loads.
            deformationImage.setImageDrawable(null);
            ZPackUtils.loadImageCompat(topic, topic.deformationImagePath)
                    .placeholder(com.cyvofen.gameshow.R.drawable.image_broke_normal_default)
                    .into(deformationImage);

            topicWord.setTextColor(ThemeUtil.getThemeColorWithAttr(getContext(),
                    com.cyvofen.gameshow.R.attr.color_darkblue
            ));

            topicWord.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.study_word));
        } else {
            deformationImage.setVisibility(GONE);

            topicWord.setTextColor(ThemeUtil.getThemeColorWithAttr(getContext(),
                    com.cyvofen.gameshow.R.attr.color_list_text2));
            topicWord.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.study_word));
        }

        // Rebuilt on every bind; adding the sentence before the English meaning fixes the order in
        // which nextStep reveals them.
        hintIndices.clear();

        if (!TextUtils.isEmpty(topic.sentence)) {
            TextStyler.setSentenceText(sentenceText, topic);

            if (!TextUtils.isEmpty(topic.sentenceTrans)) {
                sentenceText.append("\n" + topic.sentenceTrans);
            }

            hintIndices.add(0);
        } else {
            sentenceText.setText("");
        }

        topicImage.setImageDrawable(null);
        // The topic picture is shown only for topics with a positive bookId.
        if (topic.bookId > 0) {
            topicImage.setVisibility(VISIBLE);
            ZPackUtils.loadImageCompat(topic, topic.imagePath)
                    .placeholder(com.cyvofen.gameshow.R.drawable.image_broke_normal_default)
                    .into(topicImage);
        } else {
            topicImage.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(topic.wordMeanEn)) {
            TextStyler.setMeanEnText(meanEnText, topic);
            hintIndices.add(1);
        }

        // Requires topics to hold at least four records. Each icon is preloaded with its right or
        // wrong marker but stays invisible until that option is tapped.
        for (int i = 0; i < 4; i++) {
            TopicRecord option = topics.get(i);
            optionViews[i].setOnClickListener(this);
            optionTexts[i].setText(option.wordMean);
            optionIcons[i].setVisibility(View.INVISIBLE);
            final boolean correct = isCorrectTopic(option.topicId);
            final int resid = correct ?
                    com.cyvofen.gameshow.R.drawable.right_mid_normal_default
                    : com.cyvofen.gameshow.R.drawable.wrong_mid_normal_default;
            ImageCache.setCachedImage(optionIcons[i], resid);
        }

        // Starting at -1 hides all hints and restores the image to full size.
        selectedIndex = -1;
        showHint(selectedIndex);
    }

    @Override
    public void refreshOptions(boolean onlyRefreshWrongOnes) {
        for (int i = 0; i < 4; i++) {
            // With onlyRefreshWrongOnes true, options whose icon is already visible keep it and
            // stay without a listener; only the unrevealed options are cleared and made clickable
            // again. With false, all four are reset.
            if (optionIcons[i].getVisibility() != VISIBLE || !onlyRefreshWrongOnes) {
                optionIcons[i].setVisibility(View.INVISIBLE);
                optionViews[i].setOnClickListener(this);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        deformationImage.setImageDrawable(null);
        topicImage.setImageDrawable(null);

        // The review stats event is sent only when an option was tapped in mode 1.
        if (answered && mode == 1) {
            StatsManager.getInstance()
                    .newBuilder(1,"review_en_mean","review","count")
                    .putNumber("count",Integer.valueOf(1))
                    .putString("count_id","c_review_en2mean")
                    .setListener(StatsParams.getMerger())
                    .send(getContext());
        }
    }

    @Override
    public boolean nextStep() {
        // Returns false once the last hint is shown. For example, with two hints selectedIndex
        // goes -1, 0, 1, then stops; with no hints, -1 equals size - 1, so it stops at once.
        if (selectedIndex == hintIndices.size() - 1) {
            return false;
        } else {
            ++selectedIndex;
        }

        showHint(selectedIndex);

        return true;
    }

    @Override
    public void playCurrentAudio() {
        // Topics with a positive bookId load word audio through the pack helper; otherwise
        // wordAudio is played as a plain file path.
        if (topic.bookId > 0) {
            ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.wordAudio);
        } else {
            audioPlayer.play(new File(topic.wordAudio));
        }
    }

    @Override
    public void onClick(View v) {
        final int index = (Integer) v.getTag();

        final TopicRecord option = topics.get(index);

        // Only the tapped option's preloaded marker is revealed, which shows whether the choice
        // was right or wrong.
        optionIcons[index].setVisibility(View.VISIBLE);
        // Removing every listener allows one answer per round until refreshOptions or bindTopic
        // puts the listeners back.
        for (View o : optionViews) {
            o.setOnClickListener(null);
        }

        notifyResult(option.topicId);

        answered = true;
    }
}
