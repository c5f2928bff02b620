/*
 * Shows a topic word with its phonetic and four picture options, plus hints the learner can reveal
 * step by step: an etyma split of the word, the example sentence with its translation, and English
 * and Chinese meanings. The constructor inflates the layout and caches the views. bindTopic fills
 * the word, builds hintTypes from whichever fields are present and loads the four images. nextStep
 * walks selectedIndex through hintTypes: the etyma hint swaps the word text for a coloured split,
 * and the other hints switch the ViewAnimator and play audio. A tap on an image shows its preset
 * right or wrong mark, locks the options and calls notifyResult.
 */
package com.cyvofen.main.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.util.CustomFont;
import com.cyvofen.client.business.util.SimpleSpannableBuilder;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.main.utils.EtymaSplitter;
import com.cyvofen.main.utils.ImageCache;
import com.cyvofen.main.utils.TextStyler;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

public class PatternWordToPicFragment extends PatternBaseFragment implements View.OnClickListener {
    TextView wordView, phoneticView, etymaView;
    /**
     * The coloured split built in bindTopic; it replaces the plain word in wordView while the
     * etyma is shown.
     */
    CharSequence etymaText;

    private TextView sentenceView , meanEnView, meanCnView ;
    private View hintDivider;
    private ViewAnimator hintSwitcher;

    /**
     * Hint kinds stored in hintTypes; the Chinese meaning is added as the literal 3. Every kind
     * above TYPE_ETYMA shows switcher child kind minus 1.
     */
    private static final int TYPE_ETYMA = 0, TYPE_SENTENCE = 1, TYPE_MEAN_EN = 2;

    /**
     * -1 means nothing is revealed; otherwise it is an index into hintTypes.
     */
    private int selectedIndex;
    private List<Integer> hintTypes = new ArrayList<Integer>(3);

    ImageView[] resultIcons = new ImageView[4];
    ImageView[] optionImages = new ImageView[4];
    TextView[] optionMeanViews = new TextView[4];

    public PatternWordToPicFragment(Context context, int mode) {
        this(context, null, 0, mode);
    }

    public PatternWordToPicFragment(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        createView(LayoutInflater.from(context), this);
    }

    /**
     * Index -1 hides the switcher and the etyma. The etyma kind shows the split word with the
     * switcher hidden, and the other kinds show a switcher child and load audio.
     */
    private void showHintAt(int index) {
        if (index == -1) {
            hintDivider.setVisibility(GONE);
            hintSwitcher.setVisibility(GONE);
            hideEtyma();
        } else {
            int hintType = hintTypes.get(index);
            if (hintType == TYPE_ETYMA) {
                hintDivider.setVisibility(GONE);
                hintSwitcher.setVisibility(GONE);
                showEtyma();
            } else {
                phoneticView.setVisibility(GONE);
                hintDivider.setVisibility(VISIBLE);
                hintSwitcher.setVisibility(VISIBLE);
                // Sentence 1 shows child 0, English meaning 2 shows child 1, and Chinese meaning 3
                // shows child 2.
                hintSwitcher.setDisplayedChild(hintType - 1);
                // The sentence hint loads the sentence audio; both meaning hints load the word
                // audio.
                ZPackUtils.loadAudioCompat(audioPlayer, topic, hintType == TYPE_SENTENCE ? topic.sentenceAudio : topic.wordAudio);
            }
        }
    }

    private void showEtyma() {
        // Acts only when the etyma is hidden, so repeated calls neither replay the sound nor reset
        // the text.
        if (etymaView.getVisibility() == GONE) {
            // The expand sound plays unless the "sound_effect" setting is false; the setting
            // defaults to true.
            if (ConfigHelper.getBoolean("sound_effect", true)) {
                audioPlayer.play(R.raw.etyma_expand);
            }
            etymaView.setVisibility(VISIBLE);
            wordView.setText(etymaText);
        }
    }

    private void hideEtyma() {
        if (etymaView.getVisibility() == VISIBLE) {
            etymaView.setVisibility(GONE);
            // Puts the plain word back in place of the coloured split.
            wordView.setText(topic.word);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view;
        if (ConfigHelper.isPortraitLayout()) {
            view = inflater.inflate(R.layout.fragment_learning_example_pattern_word_to_pic_portrait, container, true);
        } else {
            view = inflater.inflate(R.layout.fragment_learning_example_pattern_word_to_pic, container, true);
        }
        wordView = (TextView)view.findViewById(R.id.topic_word);
        phoneticView = (TextView)view.findViewById(R.id.topic_phonetic);
        CustomFont.setFont(phoneticView, 3);
        etymaView = (TextView)view.findViewById(R.id.topic_etyma);
        hintDivider = view.findViewById(R.id.hint_divider);
        hintSwitcher = (ViewAnimator)view.findViewById(R.id.hint_switcher);

        sentenceView = (TextView)view.findViewById(R.id.topic_sentence);
        meanEnView = (TextView)view.findViewById(R.id.topic_mean_en);
        meanCnView = (TextView)view.findViewById(R.id.topic_mean_cn);
        ViewGroup optionContainer = (ViewGroup)view.findViewById(R.id.option_container);

        hintSwitcher.setInAnimation(getContext(), com.cyvofen.gameshow.R.anim.business_push_up_in);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtil.dpToPx(getContext(), 4.0F));
        drawable.setColor(getResources().getColor(R.color.study_select_button_bg));

        // Each option frame holds the image at child 0, the meaning text at child 1 and the result
        // mark at child 2.
        for (int i = 0; i < 4; ++i) {
            FrameLayout optionFrame = (FrameLayout)optionContainer.getChildAt(i);
            ImageView photo = (ImageView)optionFrame.getChildAt(0);
            ImageView result = (ImageView)optionFrame.getChildAt(2);
            TextView mean = (TextView)optionFrame.getChildAt(1);
            optionImages[i] = photo;
            optionImages[i].setSoundEffectsEnabled(false);
            resultIcons[i] = result;
            optionMeanViews[i] = mean;

            ViewCompat.setBackground(optionFrame, drawable);
        }

        return view;
    }

    @Override
    public void bindTopic() {
        getContext().getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.T5);
        int textColor = getResources().getColor(R.color.study_word);
        hintTypes.clear();

        wordView.setText(topic.word);
        if (TextUtils.isEmpty(topic.phonetic)) {
            phoneticView.setVisibility(GONE);
        } else {
            phoneticView.setText(topic.phonetic);
            phoneticView.setVisibility(VISIBLE);
        }
        // An etyma that is null, empty or whitespace-only counts as absent.
        if (!TextUtils.isEmpty(topic.wordEtyma) && !TextUtils.isEmpty(topic.wordEtyma.trim())) {
            wordView.setTextColor(textColor);
            wordView.setOnClickListener(null);
            List<String> parts = EtymaSplitter.split(topic.word, topic.wordEtyma);

            int middleColor = ThemeUtil.getThemeColorWithAttr(getContext(), com.cyvofen.gameshow.R.attr.color_text_review);
            int plusColor = ThemeUtil.getThemeColorWithAttr(getContext(), com.cyvofen.gameshow.R.attr.color_welcome_bg2);

            // For a split of "a", "b", "c", this builds "a+b+c". The first and last parts use
            // textColor, middle parts middleColor, and the plus signs plusColor.
            if (parts.size() > 0) {
                SimpleSpannableBuilder ssb = new SimpleSpannableBuilder();
                ssb.append(parts.get(0), new ForegroundColorSpan(textColor));
                for (int i = 1; i < parts.size(); ++i) {
                    ssb.append("+", new ForegroundColorSpan(plusColor));
                    ssb.append(parts.get(i), new ForegroundColorSpan(i == parts.size() - 1 ? textColor : middleColor));
                }

                etymaText = ssb.build();
                // Tapping the word toggles the etyma. When it shows the etyma with nothing
                // revealed yet, selectedIndex becomes 0; TYPE_ETYMA is then always the first entry
                // of hintTypes, so the next nextStep moves on to index 1.
                wordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding through a tap leaves selectedIndex unchanged.
                        if (etymaView.getVisibility() == VISIBLE) {
                            hideEtyma();
                        } else {
                            if (selectedIndex < 0) {
                                selectedIndex = 0;
                            }
                            showEtyma();
                        }
                    }
                });

                etymaView.setText(topic.wordEtyma);
                // The etyma hint is added only when the split yields at least one part.
                hintTypes.add(TYPE_ETYMA);
            }
        } else {
            // Without an etyma the word is drawn in the theme's dark blue and is not clickable.
            int wordColor = ThemeUtil.getThemeColorWithAttr(getContext(), com.cyvofen.gameshow.R.attr.color_darkblue);
            wordView.setTextColor(wordColor);
            wordView.setOnClickListener(null);
        }
        // Each topic starts with the etyma hidden; the later showHintAt(-1) then finds it GONE and
        // leaves the plain word set above.
        etymaView.setVisibility(GONE);

        if (!TextUtils.isEmpty(topic.sentence)) {
            TextStyler.applySentence(sentenceView, topic);
            if (!TextUtils.isEmpty(topic.sentenceTrans)) {
                // The translation goes on a new line in the same view, so the sentence hint shows
                // both.
                sentenceView.append("\n" + topic.sentenceTrans);
            }
            hintTypes.add(TYPE_SENTENCE);
        }
        if (!TextUtils.isEmpty(topic.wordMeanEn)) {
            TextStyler.applyMeanEn(meanEnView, topic);
            hintTypes.add(TYPE_MEAN_EN);
        }
        if (!TextUtils.isEmpty(topic.wordMean)) {
            TextStyler.applyMeanCn(meanCnView, topic);
            hintTypes.add(3);
        }

        // refresh images and meanings data
        for (int i = 0; i < 4; ++i) {
            TopicRecord topicItem = topics.get(i);
            optionImages[i].setImageDrawable(null);
            ZPackUtils.loadImageCompat(topicItem, topicItem.imagePath)
                    .error(com.cyvofen.gameshow.R.drawable.image_broke_normal_default)
                    .into(optionImages[i]);
            optionImages[i].setTag(i);
            optionImages[i].setOnClickListener(PatternWordToPicFragment.this);

            // The "show_image_mean" setting controls whether each option shows its own meaning,
            // passed through StringUtil.unlines, under the image.
            if (ConfigHelper.getBoolean("show_image_mean")) {
                optionMeanViews[i].setText(StringUtil.unlines(topicItem.wordMean));
                optionMeanViews[i].setVisibility(VISIBLE);
            } else {
                optionMeanViews[i].setVisibility(GONE);
            }

            resultIcons[i].setVisibility(View.INVISIBLE);
            // The right or wrong mark is prepared now but stays invisible, so a tap only has to
            // make it visible.
            int resultIcon = isCorrectTopic(topicItem.topicId) ? com.cyvofen.gameshow.R.drawable.right_big_normal_default
                    : com.cyvofen.gameshow.R.drawable.wrong_big_normal_default;
            ImageCache.setCachedImage(resultIcons[i], resultIcon);
        }

        // Starts with no hint; showHintAt(-1) also hides the etyma.
        selectedIndex = -1;
        showHintAt(selectedIndex);
    }

    @Override
    public void refreshOptions(boolean disable) {
        for (int i = 0; i < 4; ++i) {
            // With disable true, options whose mark is already visible keep it and get no
            // listener, and the others are reset and made tappable again; with false, all four are
            // reset.
            if (resultIcons[i].getVisibility() == VISIBLE && disable) {
                continue;
            }
            resultIcons[i].setVisibility(INVISIBLE);
            optionImages[i].setOnClickListener(PatternWordToPicFragment.this);
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (ImageView optionImage : optionImages) {
            optionImage.setImageDrawable(null);
        }
        refreshOptions(false);
    }

    @Override
    public boolean nextStep() {
        // With an etyma, a sentence and an English meaning, hintTypes is [0, 1, 2]; calls reveal
        // the etyma, then the sentence, then the English meaning, and the fourth returns false. If
        // a word tap has already set selectedIndex to 0, the first call goes straight to the
        // sentence.
        int maxIndex = hintTypes.size() - 1;
        if (selectedIndex == maxIndex) {
            return false;
        } else {
            ++selectedIndex;
            showHintAt(selectedIndex);
            return true;
        }
    }

    @Override
    public void playCurrentAudio() {
        ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.wordAudio);
    }

    @Override
    public void onClick(View v) {
        // The tag is the option index set in bindTopic.
        int index = (Integer) v.getTag();
        TopicRecord topicItem = topics.get(index);
        int topicId = topicItem.topicId;
        resultIcons[index].setVisibility(VISIBLE);

        // Removing every listener allows one answer per topic until refreshOptions or bindTopic
        // attaches them again.
        for (ImageView optionImage : optionImages) {
            optionImage.setOnClickListener(null);
        }
        notifyResult(topicId);
    }
}
