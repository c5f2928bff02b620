/*
 * Shows one sentence about a topic word with four picture options and optional hints, as a
 * PatternBaseFragment learning step. The constructor inflates the portrait or landscape layout and
 * caches the option views. bindTopic fills the sentence, builds the list of hints that have text
 * (translation, English meaning, Chinese meaning) and loads the four option images from topics.
 * nextStep reveals those hints one at a time in list order. A tap on an image shows its preset
 * right or wrong mark, locks every option and reports the chosen topic id through notifyResult.
 */
package com.cyvofen.main.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.business.widget.PressableSpan;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.main.utils.ImageCache;
import com.cyvofen.main.utils.TextStyler;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PatternSenToPicFragment extends PatternBaseFragment implements View.OnClickListener {
    View hintDivider;
    ViewAnimator hintSwitcher;

    private TextView topicSentence, topicSentenceTranslate;
    private TextView topicMeanEn, topicMeanCn;

    /**
     * -1 means no hint is shown; otherwise it is an index into hintTypes.
     */
    private int selectedIndex = -1;
    /**
     * Hint kinds available for the current topic, in reveal order; each value is passed straight
     * to setDisplayedChild on hintSwitcher.
     */
    private List<Integer> hintTypes = new ArrayList<Integer>(3);

    /**
     * Both arrays are indexed by option position 0 to 3, matching topics.get(i) and the tag set on
     * each image.
     */
    ImageView[] resultIcons = new ImageView[4];
    ImageView[] optionImages = new ImageView[4];

    public PatternSenToPicFragment(Context context, int mode) {
        this(context, null, 0, mode);
    }

    public PatternSenToPicFragment(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        // Views are built in the constructor, so every view field is set before bindTopic or reset
        // runs.
        createView(LayoutInflater.from(context), this);
    }

    /**
     * Index -1 hides the divider and switcher; any other index looks up the hint kind, shows that
     * switcher child and replays the topic word audio.
     */
    private void showHintAt(int index) {
        if (index == -1) {
            hintDivider.setVisibility(GONE);
            hintSwitcher.setVisibility(GONE);
        } else {
            int hintType = hintTypes.get(index);
            hintDivider.setVisibility(VISIBLE);
            hintSwitcher.setVisibility(VISIBLE);
            hintSwitcher.setDisplayedChild(hintType);
            ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.wordAudio);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view;
        if (ConfigHelper.isPortraitLayout()) {
            view = inflater.inflate(R.layout.fragment_learning_example_pattern_sen_to_pic_portrait, container, true);
        } else {
            view = inflater.inflate(R.layout.fragment_learning_example_pattern_sen_to_pic, container, true);
        }
        topicSentence = (TextView)view.findViewById(R.id.topic_sentence);

        hintDivider = view.findViewById(R.id.hint_divider);
        hintSwitcher = (ViewAnimator)view.findViewById(R.id.hint_switcher);

        topicSentenceTranslate = (TextView)view.findViewById(R.id.topic_sentence_translate);
        topicMeanEn = (TextView)view.findViewById(R.id.topic_mean_en);
        topicMeanCn = (TextView)view.findViewById(R.id.topic_mean_cn);

        ViewGroup optionContainer = (ViewGroup)view.findViewById(R.id.option_container);

        hintSwitcher.setInAnimation(getContext(), com.cyvofen.gameshow.R.anim.business_push_up_in);

        int normalRadius = DisplayUtil.dpToPx(getContext(), 4.0F);
        int normalColor = getResources().getColor(R.color.study_select_button_bg);

        // One rounded drawable is shared as the background of all four option frames.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(normalRadius);
        drawable.setColor(normalColor);

        // Each option frame holds the image at child 0, a view at child 1 that is hidden here, and
        // the result mark at child 2.
        for (int i = 0; i < 4; ++i) {
            FrameLayout optionFrame = (FrameLayout)optionContainer.getChildAt(i);
            ImageView photo = (ImageView)optionFrame.getChildAt(0);
            optionFrame.getChildAt(1).setVisibility(GONE);
            ImageView result = (ImageView)optionFrame.getChildAt(2);
            optionImages[i] = photo;
            optionImages[i].setSoundEffectsEnabled(false);
            resultIcons[i] = result;

            ViewCompat.setBackground(optionFrame, drawable);
        }

        // Starts with no hint visible.
        selectedIndex = -1;
        showHintAt(selectedIndex);

        return view;
    }

    @Override
    public void bindTopic() {
        int textSize = getContext().getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.T6);
        int textColor = getResources().getColor(com.cyvofen.gameshow.R.color.main_blue);
        int hlColor = AppContext.getContext().getResources()
                .getColor(com.cyvofen.gameshow.R.color.sentence_half_tran_bg);
        // Styles the sentence with the topic word highlighted and the phrase tinted with hlColor,
        // and makes it clickable; the listener holds this fragment only weakly.
        TextStyler.StyledTextBuilder.from(topic.sentence).color(textColor).textSize(textSize)
                .word(topic.word).phrase(topic.sentencePhrase, hlColor).highlight()
                .clickable().listener(new WeakFragmentClickListener(this)).build()
                .into(topicSentence);

        topicSentence.setVisibility(VISIBLE);

        // Rebuilt for each topic so that only non-empty hints are offered. For example, a topic
        // with a translation and a Chinese meaning but no English one gives [0, 2], so two
        // nextStep calls reveal child 0 and then child 2.
        hintTypes.clear();
        if (!TextUtils.isEmpty(topic.sentenceTrans)) {
            topicSentenceTranslate.setText(topic.sentenceTrans);
            hintTypes.add(0);
        }
        if (!TextUtils.isEmpty(topic.wordMeanEn)) {
            TextStyler.applyMeanEn(topicMeanEn, topic);
            hintTypes.add(1);
        }
        if (!TextUtils.isEmpty(topic.wordMean)) {
            TextStyler.applyMeanCn(topicMeanCn, topic);
            hintTypes.add(2);
        }

        // image
        for (int i = 0; i < 4; ++i) {
            // topics must hold at least four records for this loop.
            TopicRecord topicItem = topics.get(i);
            optionImages[i].setImageDrawable(null);
            ZPackUtils.loadImageCompat(topicItem, topicItem.imagePath)
                    .error(com.cyvofen.gameshow.R.drawable.image_broke_normal_default)
                    .into(optionImages[i]);
            // The tag is the option index that onClick reads back.
            optionImages[i].setTag(i);
            optionImages[i].setOnClickListener(this);
            resultIcons[i].setVisibility(View.INVISIBLE);

            // The right or wrong mark is prepared now but stays invisible, so a tap only has to
            // make it visible.
            int resultIcon = isCorrectTopic(topicItem.topicId) ? com.cyvofen.gameshow.R.drawable.right_big_normal_default
                    : com.cyvofen.gameshow.R.drawable.wrong_big_normal_default;
            ImageCache.setCachedImage(resultIcons[i], resultIcon);
        }

        selectedIndex = -1;
        showHintAt(selectedIndex);
    }

    @Override
    public void refreshOptions(boolean disable) {
        for (int i = 0; i < 4; ++i) {
            // With disable true, options whose mark is already visible keep it and get no
            // listener, and the others are cleared and made tappable again; with false, every
            // option is reset.
            if (resultIcons[i].getVisibility() == VISIBLE && disable) {
                continue;
            }
            resultIcons[i].setVisibility(INVISIBLE);
            optionImages[i].setOnClickListener(this);
        }
    }

    @Override
    public void reset() {
        super.reset();
        for ( ImageView optionImage: optionImages) {
            optionImage.setImageDrawable(null);
        }
        refreshOptions(false);
        topicSentence.setText("");
        topicMeanEn.setText("");
    }

    @Override
    public boolean nextStep() {
        // With three hints maxIndex is 2, so successive calls move selectedIndex from -1 to 0, 1
        // and 2 and return true, and the fourth call returns false; with no hints maxIndex is -1
        // and the first call returns false.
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
        // play the word first, then the sentence once the word has finished
        if (ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.wordAudio)) {
            // On Completed the listener removes itself before loading the sentence, so only this
            // one word playback is chained to the sentence.
            audioPlayer.setOnPlayStateChangedListener(new AudioPlayer.OnPlayStateChangedListener() {
                @Override
                public void onPlayStateChanged(AudioPlayer.State newState) {
                    if (newState == AudioPlayer.State.Completed) {
                        audioPlayer.setOnPlayStateChangedListener((AudioPlayer.OnPlayStateChangedListener)null);
                        ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.sentenceAudio);
                    }
                }
            });
        } else {
            // When loading the word audio returns false, the sentence audio is loaded at once.
            ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.sentenceAudio);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the option index set in bindTopic.
        int index = (Integer) v.getTag();
        TopicRecord topicItem = topics.get(index);
        int topicId = topicItem.topicId;
        resultIcons[index].setVisibility(VISIBLE);

        // Removing every listener allows only one answer per topic until refreshOptions or
        // bindTopic attaches them again.
        for (ImageView optionImage: optionImages) {
            optionImage.setOnClickListener(null);
        }
        notifyResult(topicId);
    }

    /**
     * Keeps only a weak reference, so this span listener does not keep the fragment reachable.
     */
    private static class WeakFragmentClickListener implements TextStyler.OnSpanClickListener {
        final WeakReference<PatternSenToPicFragment> fragmentRef;

        WeakFragmentClickListener(PatternSenToPicFragment fragment) {
            this.fragmentRef = new WeakReference<PatternSenToPicFragment>(fragment);
        }

        @Override
        public void onClick(String text, TextStyler.SpanEvent where) {
            PatternSenToPicFragment fragment = fragmentRef.get();
            // The fragment has been collected, so the tap is ignored.
            if (fragment == null) {
                return;
            }

            // A tap on the sentence replays the word audio.
            ZPackUtils.loadAudioCompat(fragment.audioPlayer, fragment.topic, fragment.topic.wordAudio);

            CharSequence sentence = fragment.topicSentence.getText();
            // Clears the pressed state of every PressableSpan in the sentence and redraws it, so
            // the tapped span is not left drawn as pressed.
            if (sentence instanceof SpannableString) {
                PressableSpan[] spans = ((SpannableString) sentence).getSpans(0, sentence.length(), PressableSpan.class);
                for (PressableSpan span : spans) {
                    span.setPressed(false);
                }

                fragment.topicSentence.invalidate();
            }
        }
    }
}
