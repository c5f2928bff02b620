/*
 * Runs one word-matching quiz page: the fragment's index picks a review word from the cached test
 * library, and onCreateView mixes up to two of its right options with up to three distractors onto
 * candidate cards. Tapping a card checks its word id against rightIds. A wrong pick clears
 * allCorrect and slides that card away, while a right pick fills the next example-sentence slot.
 * When the second right pick lands and a listener is attached, the host gets onAnswerResult, the
 * meaning and picture fade in, and the remaining wrong cards leave. onCreate must find the test
 * library cached, or no view is built.
 */
package com.cyvofen.main.plusreview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.gameshow.R;
import com.cyvofen.main.plusreview.data.MatchTestCache;
import com.cyvofen.main.plusreview.data.MatchTestlib;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlusReviewMatchFragment extends Fragment
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Key under which newInstance stores the position that onCreate reads back.
     */
    private static final String ARG_INDEX = "index";

    /**
     * Number of right matches per word; it sizes the example-sentence slots and is the pick count
     * that ends the word in onClick.
     */
    private static final int PAIR_SIZE = 2;

    /**
     * Total cards wanted: PAIR_SIZE right options plus OPTION_COUNT - PAIR_SIZE = 3 distractors.
     */
    private static final int OPTION_COUNT = 5;

    private int index;

    private MatchTestlib.Word word; // 主词的信息

    private TopicRecord topic; // 主词的信息

    /**
     * Word ids of the right options chosen in prepareOptions; isRightOption compares card ids
     * against these.
     */
    private List<Integer> rightIds = new ArrayList<Integer>(PAIR_SIZE);

    /**
     * Shuffled mix of right options and distractors; position i is shown on card i, and that
     * card's tag holds i.
     */
    private List<MatchOption> options = new ArrayList<MatchOption>(OPTION_COUNT);

    private boolean allCorrect = true; // 主词是否答对

    /**
     * Also indexes the next example slot, 0 then 1; it is raised only after the slot is filled.
     */
    private int pickCount = 0; // 当前选择的正确的候选项个数

    private TextView wordView;

    private TextView cnMeanView;

    private ImageView imageView;

    private TextView[] examViews = new TextView[PAIR_SIZE];

    private TextView[] cnExamViews = new TextView[PAIR_SIZE];

    /**
     * The card arrays are sized in bindViews to the smaller of the layout's child count and
     * options.size(), and are indexed by option position.
     */
    private ViewGroup[] rightCards;

    private TextView[] rightTexts;

    private ImageView[] rightMarks;

    private View matchLeftView;

    private WordClickListener wordClickListener;

    private AudioPlayer audioPlayer;

    public static PlusReviewMatchFragment newInstance(int index) {
        PlusReviewMatchFragment fragment = new PlusReviewMatchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    // Container Activity must implement this interface
    public interface OnFragmentInteractionListener {
        void onFragmentDetached();

        void onAnswerResult(boolean allCorrect, int index);
    }

    private OnFragmentInteractionListener listener;

    /**
     * Resets picks and result flags first, so a re-created view starts the word over.
     */
    private void prepareOptions() {

        rightIds.clear();
        options.clear();
        allCorrect = true;
        pickCount = 0;

        // 1、选取题目候选项
        List<MatchTestlib.RightOption> rightOptions = word.getArr_right_options();
        Collections.shuffle(rightOptions); // 打乱已有顺序
        // Integer.toHexString of an ARGB colour with a full alpha byte gives eight digits, for
        // example 0xFF3F51B5 becomes "#ff3f51b5", nine characters, and the check below trims it to
        // "#3f51b5".
        String colorStr = "#" + Integer.toHexString(ThemeUtil.getThemeColorWithAttr(getActivity(),
                R.attr.color_progress));
        if (colorStr.length() == 9) { // have alpha channel
            colorStr = "#" + colorStr.substring(3); // strip alpha for html
        }
        // Takes at most two right options; if the word has fewer, fewer are used.
        int size = Math.min(PAIR_SIZE, rightOptions.size());
        for (int i = 0; i < size; ++i) {
            MatchTestlib.RightOption rightOption = rightOptions.get(i);
            rightIds.add(rightOption.getEn_word_id());
            MatchOption opt = new MatchOption();
            opt.wordId = rightOption.getEn_word_id();
            opt.word = rightOption.getWord();
            opt.meanCn = rightOption.getMean_cn();
            // Only the first example sentence is used; its <i> tags become theme-coloured font
            // tags so Html.fromHtml in onClick highlights the matched word.
            opt.sentenceTrans = rightOption.getArr_bing_sentences().get(0).getSentence_trans();
            opt.sentence = rightOption.getArr_bing_sentences().get(0).getSentence();
            opt.sentence = opt.sentence.replaceAll("<i>", "<font color=\"" + colorStr + "\">")
                        .replaceAll("</i>", "</font>");
            options.add(opt);
        }
        List<MatchTestlib.Other> otherOptions = word.getArr_other_options();
        Collections.shuffle(otherOptions);
        // Fills the remaining slots with distractors; with two right options and five others,
        // three are taken, giving five options.
        size = Math.min(OPTION_COUNT - PAIR_SIZE, otherOptions.size());
        for (int i = 0; i < size; ++i) {
            MatchTestlib.Other otherOption = otherOptions.get(i);
            MatchOption opt = new MatchOption();
            opt.wordId = otherOption.getEn_word_id();
            opt.word = otherOption.getWord();
            opt.meanCn = otherOption.getMean_cn();
            options.add(opt);
        }
        // The final shuffle mixes right options in among distractors instead of leaving them
        // first.
        Collections.shuffle(options);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Created on each attach and released in onDetach.
        audioPlayer = new AudioPlayer(activity);

        try {
            // A host that does not implement the interface fails here with a clearer message than
            // a later cast error.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host is told before the reference is dropped.
        if (listener != null) {
            listener.onFragmentDetached();
        }
        listener = null;

        audioPlayer.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView;
        // word stays null when onCreate found no cached test library, and then the fragment shows
        // no view.
        if (word == null) {
            rootView = null;
        } else {
            rootView = (ViewGroup) inflater.inflate(
                    com.veldetro.andriod.card.R.layout.plusreview_fragment_match, container, false);
            // prepareOptions must run before bindViews, because bindViews reads options and
            // rightIds to label cards and mark the right ones.
            prepareOptions();
            bindViews(rootView);
        }
        return rootView;
    }

    private void bindViews(ViewGroup rootView) {

        wordClickListener = new WordClickListener();

        // == 待匹配词
        matchLeftView = rootView.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_left);
        matchLeftView.setOnClickListener(wordClickListener);

        wordView = (TextView) rootView.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_word);
        wordView.setText(topic.word);
        wordView.setOnClickListener(wordClickListener);

        cnMeanView = (TextView) rootView.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_cnmean);
        cnMeanView.setText(topic.wordMean);
        // The meaning stays hidden until showWordMeaningAndImage runs after the last right pick.
        cnMeanView.setVisibility(View.GONE);
        cnMeanView.setOnClickListener(wordClickListener);

        // == 配图
        imageView = (ImageView) rootView.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_image);
        ThemeResUtil.setCardBg(getActivity(), imageView);
        ZPackUtils.loadImageCompat(topic, topic.imagePath).error(R.drawable.image_broke_normal_default).fit().into(imageView);
        imageView.setVisibility(View.GONE); // 匹配之前不展示
        imageView.setOnClickListener(wordClickListener);

        // == 例句
        examViews[0] = (TextView) rootView
                .findViewById(com.veldetro.andriod.card.R.id.plusreview_match_exam_0);
        cnExamViews[0] = (TextView) rootView
                .findViewById(com.veldetro.andriod.card.R.id.plusreview_match_cnexam_0);
        examViews[1] = (TextView) rootView
                .findViewById(com.veldetro.andriod.card.R.id.plusreview_match_exam_1);
        cnExamViews[1] = (TextView) rootView
                .findViewById(com.veldetro.andriod.card.R.id.plusreview_match_cnexam_1);

        // == 候选项
        ViewGroup candidates = (ViewGroup) rootView.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_right);
        // Only as many cards as there are options are made visible and wired; extra layout
        // children keep their layout state.
        int size = Math.min(candidates.getChildCount(), options.size());
        rightCards = new ViewGroup[size];
        rightTexts = new TextView[size];
        rightMarks = new ImageView[size];
        for (int i = 0; i < size; ++i) {
            rightCards[i] = (ViewGroup) candidates.getChildAt(i);
            rightCards[i].setVisibility(View.VISIBLE);
            rightCards[i].setOnClickListener(this);
            rightCards[i].setOnLongClickListener(this);
            rightCards[i].setOnTouchListener(this);
            // The tag carries the option position that onClick, showMeaning and hideMeaning read
            // back.
            rightCards[i].setTag(i);
            rightTexts[i] = (TextView) rightCards[i].getChildAt(0);
            rightTexts[i].setText(options.get(i).word);
            rightMarks[i] = (ImageView) rightCards[i].getChildAt(1);
            // 正确选项预置对勾图标
            if (isRightOption(i)) {
                // Only right cards get the check icon; onClick just makes the mark visible, so a
                // wrong card shows whatever image its layout gives.
                rightMarks[i].setImageResource(R.drawable.right_mid_normal_default);
            }
        }
    }

    private void showWordMeaningAndImage() {
        cnMeanView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        // One animation object is shared so the meaning and picture fade in together over 300 ms.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        cnMeanView.startAnimation(alphaAnimation);
        imageView.startAnimation(alphaAnimation);
    }

    private void showMeaning(View v) {
        int pos = (Integer) v.getTag();
        // While held, a card shows the word with its Chinese meaning on a second line and widens
        // from 172 dp to 230 dp; hideMeaning restores both.
        String meaning = options.get(pos).word + '\n' + options.get(pos).meanCn;
        rightTexts[pos].setText(meaning);
        rightTexts[pos].getLayoutParams().width = DensityUtil.dipToPx(
                getActivity(), 230.0f);
    }

    private void hideMeaning(View v) {
        int pos = (Integer) v.getTag();
        rightTexts[pos].setText(options.get(pos).word);
        rightTexts[pos].getLayoutParams().width = DensityUtil.dipToPx(
                getActivity(), 172.0f);
    }

    /**
     * Linear check over at most PAIR_SIZE ids.
     */
    private boolean isRightOption(int index) {
        // 判断是否有右匹配含有此词
        int wordId = options.get(index).wordId;
        for (Integer rightId : rightIds) {
            if (wordId == rightId) {
                return true;
            }
        }
        return false;
    }

    /**
     * i runs in step with rightCards so isRightOption sees each card's position; cards already
     * faded after a wrong pick are invisible and skipped, and clearing click listeners stops
     * further picks.
     */
    private void fadeOutWrongOptions() {
        int i = 0;
        for (ViewGroup child : rightCards) {
            child.setOnClickListener(null);
            if (child.getVisibility() == View.VISIBLE
                    && !isRightOption(i)) {
                fadeOutView(child);
            }
            ++i;
        }
    }

    /**
     * Fades alpha from 1 to 0 while sliding one parent width to the right over 160 ms; INVISIBLE
     * is set at once so the card stays hidden after the animation but keeps its space.
     */
    private void fadeOutView(final View view) {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(160L);
        TranslateAnimation transAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        transAnimation.setDuration(160L);
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(alphaAnimation);
        animation.addAnimation(transAnimation);
        view.startAnimation(animation);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs before pickCount is raised: on the first pick only slot 0 brightens to 1.0, and on the
     * second slot 0 dims to 0.5 and slot 1 brightens.
     */
    private void animateSelectedExam() {
        if (1 == pickCount) {
            ObjectAnimator.ofFloat(examViews[0], "alpha", 1.0f, 0.5f).setDuration(300L).start();
            ObjectAnimator.ofFloat(cnExamViews[0], "alpha", 1.0f, 0.5f).setDuration(300L).start();
        }
        ObjectAnimator.ofFloat(examViews[pickCount], "alpha", 0.5f, 1.0f).setDuration(300L).start();
        ObjectAnimator.ofFloat(cnExamViews[pickCount], "alpha", 0.5f, 1.0f).setDuration(300L).start();
    }

    @Override
    public boolean onLongClick(View v) {
        showMeaning(v);
        // Returning true consumes the long press, so no click (and no pick) follows it.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting or cancelling the touch undoes showMeaning; returning false lets click and
        // long-click detection still happen.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hideMeaning(v);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) { // 匹配选择动作
        int pos = (Integer) v.getTag();

        boolean isRight = isRightOption(pos);

        // The mark is shown for every pick, right or wrong.
        rightMarks[pos].setVisibility(View.VISIBLE);

        if (!isRight) { // 匹配错误
            allCorrect = false;
            fadeOutView(rightCards[pos]);
        } else {
            // The guard keeps pickCount inside the two example slots.
            if (pickCount < PAIR_SIZE) {
                examViews[pickCount].setText(Html
                        .fromHtml(options.get(pos).sentence));
                cnExamViews[pickCount]
                        .setText(options.get(pos).sentenceTrans);
                animateSelectedExam();
                ++pickCount;
            }
        }

        // Each card can be picked only once.
        rightCards[pos].setOnClickListener(null);

        // 已找到所有正确答案，完成本主词的测试
        if (pickCount >= PAIR_SIZE && listener != null) {
            listener.onAnswerResult(allCorrect, index);
            showWordMeaningAndImage();
            fadeOutWrongOptions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment shows the first review word.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_INDEX);
        } else {
            index = 0;
        }
        // Without a cached test library, word and topic stay null and onCreateView returns no
        // view.
        if (MatchTestCache.getCache().getTestlib() != null) {
            word = (MatchTestlib.Word) MatchTestCache.getCache().getTestlib().getReview_words().get(index);
            topic = MatchTestCache.getCache().getTopicRecord();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class WordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Centring the pivot makes the word pulse in place from 1 to 1.2 and back over 300 ms
            // while its audio loads and plays.
            ViewHelper.setPivotX(wordView, (float) (wordView.getWidth() / 2));
            ViewHelper.setPivotY(wordView, wordView.getHeight() / 2);
            ObjectAnimator.ofFloat(wordView, "scaleX", 1f, 1.2f, 1f).setDuration(300L).start();
            ObjectAnimator.ofFloat(wordView, "scaleY", 1f, 1.2f, 1f).setDuration(300L).start();
            ZPackUtils.loadAudioCompat(audioPlayer, topic, topic.wordAudio);
        }
    }

    /**
     * Data for one card; sentence and sentenceTrans are only filled for right options, whose
     * example goes into a slot when picked.
     */
    private static class MatchOption  {
        int wordId;
        String word;
        String meanCn;
        String sentence;
        String sentenceTrans;
    }
}
