/*
 * Builds the skill-training screen: a grid of review entries, two media entries and a collapsible
 * "more skills" panel, all of whose clicks route through one onClick switch. Each entry click
 * opens its activity and records page and button statistics. On every resume, six entries are
 * marked unlocked or given a progress value from a done count compared with a configured target.
 * The panel's resting Y is captured by a pre-draw listener, which then hides the panel instantly,
 * shifted up by SLIDE_OFFSET_DP. toggleMoreSkills animates the panel between that resting Y and
 * the hidden offset. The moreSkillExpanded flag it flips also decides whether three of the entries
 * respond to clicks.
 */
package com.cyvofen.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.fm.activity.AudioCenterActivity;
import com.cyvofen.client.video.activity.WordTVActivity;
import com.cyvofen.main.customview.SkillTrainingMainItemView;
import com.cyvofen.main.phrasetraining.activity.PhraseGroupActivity;
import com.cyvofen.main.plusreview.activity.DefaultPreloadActivity;
import com.cyvofen.main.activity.FastTestActivity;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;

/**
 * The fragment itself is the click listener for every entry, so each clickable view's id must
 * appear as a case in onClick or the click is silently ignored.
 */
public class SkillTrainingFragment extends Fragment implements View.OnClickListener {

    /**
     * Distance in dp that the collapsed panel sits above its resting position. It is converted to
     * pixels per screen density, so at density 2.0 it becomes 40 px.
     */
    private static final int SLIDE_OFFSET_DP = 20;

    private SkillTrainingMainItemView enMeanItem;
    private SkillTrainingMainItemView cnWordItem;
    private SkillTrainingMainItemView hearRecognizeItem;
    private SkillTrainingMainItemView hearWriteItem;
    private SkillTrainingMainItemView spellItem;
    private SkillTrainingMainItemView spellReviewItem;
    private SkillTrainingMainItemView fullSpellItem;
    private TextView phraseMoreText;
    private View moreSkillContainer;
    /**
     * Resting Y of the panel in pixels. A value of 0 or less means it has not been captured yet,
     * and the pre-draw listener keeps trying until it reads a positive value.
     */
    private float moreSkillContainerY;
    /**
     * Kept in a field so onDestroyView can remove this exact listener instance from the view tree
     * observer.
     */
    private InitialPositionListener initialPositionListener;

    /**
     * True while the panel is shown. It chooses the direction of the next toggle and gates the
     * read, self-check and match entries.
     */
    private boolean moreSkillExpanded = false;

    /**
     * No arguments are stored, because every value the screen shows is read from ActivityGuard,
     * PrefReader and TrainingConfig when the view is built or resumed.
     */
    public static SkillTrainingFragment newInstance() {
        SkillTrainingFragment fragment = new SkillTrainingFragment();

        return fragment;
    }

    /**
     * 填充中间内容
     */
    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View prepareView = inflater.inflate(R.layout.fragment_skill_train, container, false);

        setupMediaEntries(prepareView);

        enMeanItem = (SkillTrainingMainItemView) prepareView.findViewById(R.id.en_mean);
        enMeanItem.setIcon(ThemeUtil.getThemeResourceIdWithAttr(getActivity(), com.cyvofen.gameshow.R.attr.drawable_en_to_cn))
                .setTitle(R.string.en_mean_title).setSubtitle(R.string.en_mean_subtitle).bindClickListener(this);

        cnWordItem = (SkillTrainingMainItemView) prepareView.findViewById(R.id.cn_word);
        cnWordItem.setIcon(ThemeUtil.getThemeResourceIdWithAttr(getActivity(), com.cyvofen.gameshow.R.attr.drawable_review_chinese))
                .setTitle(R.string.cn_word_title).setSubtitle(R.string.cn_word_subtitle).bindClickListener(this);

        hearRecognizeItem = (SkillTrainingMainItemView) prepareView.findViewById(R.id.hear_recognize);
        hearRecognizeItem.setIcon(ThemeUtil.getThemeResourceIdWithAttr(getActivity(), com.cyvofen.gameshow.R.attr.drawable_review_hearing))
                .setTitle(R.string.hear_recognize_title).setSubtitle(R.string.hear_recognize_subtitle).bindClickListener(this);

        hearWriteItem = (SkillTrainingMainItemView) prepareView.findViewById(R.id.hear_write);
        hearWriteItem.setIcon(ThemeUtil.getThemeResourceIdWithAttr(getActivity(), com.cyvofen.gameshow.R.attr.drawable_review_reading))
                .setTitle(R.string.hear_write_title).setSubtitle(R.string.hear_write_subtitle).bindClickListener(this);

        spellItem = (SkillTrainingMainItemView) prepareView.findViewById(R.id.spell);
        spellItem.setIcon(ThemeUtil.getThemeResourceIdWithAttr(getActivity(), com.cyvofen.gameshow.R.attr.drawable_review_recombine))
                .setTitle(R.string.spell_title).setSubtitle(R.string.spell_subtitle).bindClickListener(this);

        spellReviewItem = (SkillTrainingMainItemView) prepareView.findViewById(R.id.spell_review);
        spellReviewItem.setIcon(ThemeUtil.getThemeResourceIdWithAttr(getActivity(), com.cyvofen.gameshow.R.attr.drawable_review_spell))
                .setTitle(R.string.spell_review_title).setSubtitle(R.string.spell_review_subtitle).bindClickListener(this);

        fullSpellItem = (SkillTrainingMainItemView) prepareView.findViewById(R.id.full_spell);
        fullSpellItem.setIcon(ThemeUtil.getThemeResourceIdWithAttr(getActivity(), com.cyvofen.gameshow.R.attr.drawable_review_allspell))
                .setTitle(R.string.full_spell_title).setSubtitle(R.string.full_spell_subtitle).bindClickListener(this);

        SkillTrainingMainItemView phraseTrainItem = (SkillTrainingMainItemView) prepareView.findViewById(R.id.phrase_train);
        // Only the phrase-training item is marked, and it is kept in a local because nothing after
        // view creation updates it.
        phraseTrainItem.setIcon(ThemeUtil.getThemeResourceIdWithAttr(getActivity(), com.cyvofen.gameshow.R.attr.drawable_review_training))
                .setTitle(R.string.phrase_train_title).setSubtitle(R.string.phrase_train_subtitle).setMarked(true).bindClickListener(this);

        prepareView.findViewById(R.id.read_cloze).setOnClickListener(this);
        prepareView.findViewById(R.id.self_check).setOnClickListener(this);
        prepareView.findViewById(R.id.phrase_collocation).setOnClickListener(this);

        // Phrase training is only offered for user types 16 and 31
        int mUserType = ActivityGuard.getInstance().getUserType();
        if (mUserType == 16 ||
                mUserType == 31   ) {
            View phraseTrainEntry = prepareView.findViewById(R.id.phrase_train);
            phraseTrainEntry.setVisibility(View.VISIBLE);
        } else {
            View phraseTrainEntry = prepareView.findViewById(R.id.phrase_train);
            phraseTrainEntry.setVisibility(View.GONE);
        }

        // The collocation entry is removed from layout when the stored long under this key reads
        // 0; any other value leaves it as the layout declares it.
        if (0L == PrefReader.getLong(getActivity(), "user.has_word_friends")) {
            View phraseCollocationEntry = prepareView.findViewById(R.id.phrase_collocation);
            phraseCollocationEntry.setVisibility(View.GONE);
        }

        phraseMoreText = (TextView) prepareView.findViewById(R.id.phrase_more);
        phraseMoreText.setOnClickListener(this);
        moreSkillContainer = prepareView.findViewById(R.id.more_skill_container);
        // The position and expanded state are reset on each view creation, because the fragment
        // instance can outlive its view and old values would not match the new panel.
        moreSkillContainerY = 0;
        moreSkillExpanded = false;
        initialPositionListener = new InitialPositionListener(this);
        // Registered before the first draw, so the panel can be measured and hidden before the
        // user sees it expanded.
        moreSkillContainer.getViewTreeObserver().addOnPreDrawListener(initialPositionListener);

        return prepareView;
    }

    /**
     * Both media tiles share one included layout with the same child ids, so each tile's title and
     * image are looked up inside that tile rather than the root view.
     */
    private void setupMediaEntries(View prepareView) {
        View wordTv = prepareView.findViewById(R.id.word_tv);
        View wordFm = prepareView.findViewById(R.id.word_fm);

        ((TextView) wordTv.findViewById(R.id.title)).setText(R.string.skill_training_tv);
        ((ImageView) wordTv.findViewById(R.id.image)).setImageResource(com.cyvofen.gameshow.R.drawable.review_wordstv);

        ((TextView) wordFm.findViewById(R.id.title)).setText(R.string.skill_training_fm);
        ((ImageView) wordFm.findViewById(R.id.image)).setImageResource(com.cyvofen.gameshow.R.drawable.review_wordsradio);

        wordTv.setOnClickListener(this);
        wordFm.setOnClickListener(this);
    }

    /**
     * Starts the video activity, then records the page visit and a button click with its own entry
     * and event names.
     */
    private void openWordTv() {
        Intent intent = new Intent(getActivity(), WordTVActivity.class);
        getActivity().startActivity(intent);
        PageStatsTracker.trackWordTv(getActivity());

        StatsManager.getInstance().recordButtonClick(getActivity(), 1, "tv_entry",
                "tv", "btn_click", "b_media_tv");
    }

    /**
     * Same pattern as openWordTv, but AudioCenterActivity builds its own launch.
     */
    private void openFm() {
        AudioCenterActivity.start(getActivity());

        PageStatsTracker.trackFm(getActivity());

        StatsManager.getInstance().recordButtonClick(getActivity(), 1, "fm_entry",
                "fm", "btn_click", "b_media_fm");
    }

    /**
     * Re-reads the current Y as the resting position, then jumps with duration 0 to alpha 0 and
     * resting Y minus 20 dp. With a Y of 300 px at density 2.0, the panel ends at 260 px.
     */
    private void hideMoreSkillContainer() {
        moreSkillContainerY = moreSkillContainer.getY();
        moreSkillContainer.animate().alpha(0).y(moreSkillContainerY - DensityUtil.dip2px(getActivity(), SLIDE_OFFSET_DP)).setDuration(0);
    }

    /**
     * Each start method below launches one review mode and records a button click under that
     * mode's entry and event names. Some of them also record a page visit.
     */
    private void startEnMeanReview() {
        DefaultPreloadActivity.startEnMean(getActivity());
        PageStatsTracker.trackReview(getActivity());
        StatsManager.getInstance().recordButtonClick(
                getActivity(), 1, "review_en_mean_entry",
                "review", "btn_click", "b_review_en2mean");
    }

    private void startListenReview() {
        DefaultPreloadActivity.startListen(getActivity());
        PageStatsTracker.trackReview(getActivity());
        StatsManager.getInstance().recordButtonClick(
                getActivity(), 1, "review_listen_entry",
                "review", "btn_click", "b_review_listen");
    }

    private void startSpeedListenReview() {
        DefaultPreloadActivity.startSpeedListen(getActivity());
        StatsManager.getInstance().recordButtonClick(
                getActivity(), 1, "review_speed_listen_entry",
                "review", "btn_click", "b_speed_listen");
    }

    private void startMeanToWordReview() {
        DefaultPreloadActivity.startMeanToWord(getActivity());
        StatsManager.getInstance().recordButtonClick(
                getActivity(), 1, "review_mean_to_word",
                "review", "btn_click", "b_review_mean_to_word");
    }

    /**
     * Clicks are ignored while the panel is collapsed. The panel is only transparent and shifted,
     * so its views could still receive touches.
     */
    private void startReadReview() {
        if (moreSkillExpanded) {
            DefaultPreloadActivity.startRead(getActivity());
            PageStatsTracker.trackRead(getActivity());
            StatsManager.getInstance().recordButtonClick(
                    getActivity(), 1, "review_read_entry",
                    "review", "btn_click", "b_review_read");
        }
    }

    private void startSpellReview() {
        DefaultPreloadActivity.startSpell(getActivity());
        PageStatsTracker.trackSpell(getActivity());
        StatsManager.getInstance().recordButtonClick(
                getActivity(), 1, "review_spell_entry",
                "review", "btn_click", "b_review_spell");
    }

    private void startSpellCombineReview() {
        DefaultPreloadActivity.startSpellCombine(getActivity());
        PageStatsTracker.trackSpell(getActivity());
        StatsManager.getInstance().recordButtonClick(
                getActivity(), 1, "review_spell_combine_entry",
                "review", "btn_click", "b_review_spell_combine");
    }

    private void startFullSpellReview() {
        DefaultPreloadActivity.startFullSpell(getActivity());
        PageStatsTracker.trackSpell(getActivity());
        StatsManager.getInstance().recordButtonClick(
                getActivity(), 1, "review_full_spell_entry",
                "review", "btn_click", "b_full_spell");
    }

    private void startPhraseTraining() {
        PhraseGroupActivity.start(getActivity());
        StatsManager.getInstance().recordButtonClick(
                getActivity(), 1, "review_phrase_training",
                "review", "btn_click", "b_review_phrase_training");
    }

    private void startSelfCheck() {
        if (moreSkillExpanded) {
            FastTestActivity.start(getActivity());
            StatsManager.getInstance().recordButtonClick(
                    getActivity(), 1, "review_self_check_entry",
                    "review", "btn_click", "b_self_check");
        }
    }

    private void startMatchReview() {
        if (moreSkillExpanded) {
            DefaultPreloadActivity.startMatch(getActivity());
            PageStatsTracker.trackMatch(getActivity());
            StatsManager.getInstance().recordButtonClick(
                    getActivity(), 1, "review_match_entry",
                    "review", "btn_click", "b_review_match");
        }
    }

    /**
     * Expanding animates back to the stored resting Y at full opacity over 200 ms. Collapsing
     * reuses the hide offset over the same duration, and the label text switches to match the new
     * state.
     */
    private void toggleMoreSkills() {
        if (!moreSkillExpanded) {
            phraseMoreText.setText(R.string.review_more_withdraw);
            moreSkillContainer.animate().alpha(1).y(moreSkillContainerY).setDuration(200);
            moreSkillExpanded = true;
        } else {
            phraseMoreText.setText(R.string.review_more);
            moreSkillContainer.animate().alpha(0).y(moreSkillContainerY - DensityUtil.dip2px(getActivity(), SLIDE_OFFSET_DP)).setDuration(200);
            moreSkillExpanded = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The media tiles, the seven grid items, the toggle and the three
        // panel entries each map to one method.
        switch (v.getId()) {
            case R.id.word_tv:
                openWordTv();
                break;
            case R.id.word_fm:
                openFm();
                break;
            case R.id.en_mean:
                startEnMeanReview();
                break;
            case R.id.cn_word:
                startMeanToWordReview();
                break;
            case R.id.hear_recognize:
                startListenReview();
                break;
            case R.id.hear_write:
                startSpeedListenReview();
                break;
            case R.id.spell:
                startSpellReview();
                break;
            case R.id.spell_review:
                startSpellCombineReview();
                break;
            case R.id.full_spell:
                startFullSpellReview();
                break;
            case R.id.phrase_train:
                startPhraseTraining();
                break;
            case R.id.phrase_more:
                toggleMoreSkills();
                break;
            case R.id.self_check:
                startSelfCheck();
                break;
            case R.id.read_cloze:
                startReadReview();
                break;
            case R.id.phrase_collocation:
                startMatchReview();
                break;
            // Any id not listed, including a click on the root view, does nothing.
            default:
                break;
        }
    }

    // Android lifecycle

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view setup happens in createContentView, so the view references and the panel state
        // are ready before onResume runs.
        return createContentView(inflater, container);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops the old view's observer from calling back into the fragment
        // after its view is gone.
        moreSkillContainer.getViewTreeObserver().removeOnPreDrawListener(initialPositionListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the lock state reflects counts that changed while another
        // activity was in front.
        int mUserType = ActivityGuard.getInstance().getUserType();

        {
            String enMeanExpId = com.cyvofen.main.common.TrainingKeyUtil.buildKey(mUserType, 3);
            int enMeanExpTarget = com.cyvofen.main.utils.TrainingConfig.getTarget(3, 50);
            // An item unlocks only when its done count reaches a positive target. With a target of
            // 50, a count of 30 stays locked and shows progress, a count of 50 unlocks, and a
            // target of 0 never unlocks.
            boolean enMeanCondition = ActivityGuard.getInstance().getDoneCount(enMeanExpId) >= enMeanExpTarget && enMeanExpTarget > 0;
            enMeanItem.setUnlocked(enMeanCondition);
            // Progress is only pushed while the item is locked. An unlocked item keeps whatever
            // progress it last held.
            if (!enMeanCondition) {
                int enMeanProgress = ActivityGuard.getInstance().getProgress(enMeanExpId, enMeanExpTarget);
                enMeanItem.setProgress(enMeanProgress);
            }
        }

        {
            String cnWordExpId = com.cyvofen.main.common.TrainingKeyUtil.buildKey(mUserType, 24);
            int cnWordExpTarget = com.cyvofen.main.utils.TrainingConfig.getTarget(24, 50);
            boolean cnWordCondition = ActivityGuard.getInstance().getDoneCount(cnWordExpId) >= cnWordExpTarget && cnWordExpTarget > 0;
            cnWordItem.setUnlocked(cnWordCondition);
            if (!cnWordCondition) {
                int cnWordProgress = ActivityGuard.getInstance().getProgress(cnWordExpId, cnWordExpTarget);
                cnWordItem.setProgress(cnWordProgress);
            }
        }

        mUserType = ActivityGuard.getInstance().getUserType();

        {
            String recognizeExpId = com.cyvofen.main.common.TrainingKeyUtil.buildKey(mUserType, 23);
            int recognizeExpTarget = com.cyvofen.main.utils.TrainingConfig.getTarget(23, 50);
            boolean recognizeCondition = ActivityGuard.getInstance().getDoneCount(recognizeExpId) >= recognizeExpTarget && recognizeExpTarget > 0;
            hearRecognizeItem.setUnlocked(recognizeCondition);
            if (!recognizeCondition) {
                int recognizeProgress = ActivityGuard.getInstance().getProgress(recognizeExpId, recognizeExpTarget);
                hearRecognizeItem.setProgress(recognizeProgress);
            }
        }

        {
            String writeExpId = com.cyvofen.main.common.TrainingKeyUtil.buildKey(mUserType, 7);
            int writeExpTarget = com.cyvofen.main.utils.TrainingConfig.getTarget(7, 50);
            boolean writeCondition = ActivityGuard.getInstance().getDoneCount(writeExpId) >= writeExpTarget && writeExpTarget > 0;
            hearWriteItem.setUnlocked(writeCondition);
            if (!writeCondition) {
                int writeProgress = ActivityGuard.getInstance().getProgress(writeExpId, writeExpTarget);
                hearWriteItem.setProgress(writeProgress);
            }
        }

        {
            String reorderExpId = com.cyvofen.main.common.TrainingKeyUtil.buildKey(mUserType, 21);
            int reorderExpTarget = com.cyvofen.main.utils.TrainingConfig.getTarget(21, 50);
            boolean reorderCondition = ActivityGuard.getInstance().getDoneCount(reorderExpId) >= reorderExpTarget && reorderExpTarget > 0;
            spellItem.setUnlocked(reorderCondition);
            if (!reorderCondition) {
                int reorderProgress = ActivityGuard.getInstance().getProgress(reorderExpId, reorderExpTarget);
                spellItem.setProgress(reorderProgress);
            }
        }

        {
            String wordSummaryExpId = com.cyvofen.main.common.TrainingKeyUtil.buildKey(mUserType, 22);
            int wordSummaryExpTarget = com.cyvofen.main.utils.TrainingConfig.getTarget(22, 20);
            boolean wordSummaryCondition = ActivityGuard.getInstance().getDoneCount(wordSummaryExpId) >= wordSummaryExpTarget && wordSummaryExpTarget > 0;
            spellReviewItem.setUnlocked(wordSummaryCondition);
            if (!wordSummaryCondition) {
                int wordSummaryProgress = ActivityGuard.getInstance().getProgress(wordSummaryExpId, wordSummaryExpTarget);
                spellReviewItem.setProgress(wordSummaryProgress);
            }
        }

        {
            String spellExpId = com.cyvofen.main.common.TrainingKeyUtil.buildKey(mUserType, 4);
            int spellExpTarget = com.cyvofen.main.utils.TrainingConfig.getTarget(4, 20);
            boolean spellCondition = ActivityGuard.getInstance().getDoneCount(spellExpId) >= spellExpTarget && spellExpTarget > 0;
            fullSpellItem.setUnlocked(spellCondition);
            if (!spellCondition) {
                int spellProgress = ActivityGuard.getInstance().getProgress(spellExpId, spellExpTarget);
                fullSpellItem.setProgress(spellProgress);
            }
        }
    }

    /**
     * Holds the fragment weakly, so a pending observer callback does not keep a finished fragment
     * alive. It reads and writes the fragment's private fields directly as a nested class.
     */
    private static class InitialPositionListener implements ViewTreeObserver.OnPreDrawListener {
        final WeakReference<SkillTrainingFragment> ref;

        InitialPositionListener(SkillTrainingFragment fragment) {
            this.ref = new WeakReference<>(fragment);
        }

        @Override
        public boolean onPreDraw() {
            final SkillTrainingFragment fragment = ref.get();
            // It acts only while the fragment and its activity exist and no positive resting Y has
            // been captured. Once a positive Y is stored, later pre-draws skip everything.
            if (fragment != null && fragment.getActivity() != null && !(fragment.moreSkillContainerY > 0)) {
                fragment.moreSkillContainerY = fragment.moreSkillContainer.getY();
                // A Y of 0 or less is not used to hide right away. The hide is posted to the
                // view's queue to run after the current pass, where hideMoreSkillContainer reads Y
                // again.
                if (fragment.moreSkillContainerY <= 0) {
                    fragment.moreSkillContainer.post(new Runnable() {
                        @Override public void run() {
                            fragment.hideMoreSkillContainer();
                        }
                    });
                } else {
                    fragment.hideMoreSkillContainer();
                }
            }
            // Returning true lets the current frame draw. Hiding is done by animation rather than
            // by cancelling the draw.
            return true;
        }
    }

}
