/*
 * Shows a skill-training screen made of review entry cards, two media cards (word TV and radio)
 * and an optional ad banner, and starts the matching screen when a card is tapped.
 * createContentView inflates the layout and fills in every card, then calls refreshItemStates,
 * which decides whether the phrase card is shown and binds the banner from
 * ReviewAdModule.INSTANCE. Every card sends its clicks to this fragment's onClick, which switches
 * on the view id and calls one start or open method; each of these launches an activity and
 * records analytics events. onResume reloads, for the current book, how far the user is through
 * the current cycle of seven of the cards.
 */
package com.cyvofen.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.util.DeviceUtil;
import com.cyvofen.client.business.webview.ui.NoActionBarWebActivity;
import com.cyvofen.client.fm.activity.AudioCenterActivity;
import com.cyvofen.client.video.activity.WordTVActivity;
import com.cyvofen.main.activity.FastTestActivity;
import com.cyvofen.main.customview.SkillTrainingMainItemView;
import com.cyvofen.main.module.ReviewAdModule;
import com.cyvofen.main.phrasetraining.activity.PhraseGroupActivity;
import com.cyvofen.main.plusreview.activity.DefaultPreloadActivity;
import com.veldetro.andriod.card.R;

import imageloader.AdCacheActions;

import analytics.AnalyticsTracker;

import com.cyvofen.client.business.managers.StudyManager;

import java.util.HashMap;
import java.util.Map;

import click.ClickListener;

import com.cyvofen.client.framework.file.DisplayUtil;

import com.cyvofen.main.utils.TrainingConfig;

import com.cyvofen.client.business.dataset.helpers.PrefReader;

/**
 * Acts as the click listener for all the cards, so each card id handled in onClick must belong to
 * a view that was given this fragment as its listener.
 */
public class SkillTrainFragment extends Fragment implements View.OnClickListener {

    /**
     * These card fields are assigned in createContentView and stay null until onCreateView has
     * run, so onResume and refreshItemStates depend on the view having been created first.
     */
    public SkillTrainingMainItemView walkListenItem;
    public SkillTrainingMainItemView selfTestItem;
    public SkillTrainingMainItemView enMeanItem;
    public SkillTrainingMainItemView cnWordItem;
    public SkillTrainingMainItemView spellItem;
    public SkillTrainingMainItemView spellReviewItem;
    public SkillTrainingMainItemView fullSpellItem;
    public SkillTrainingMainItemView hearRecognizeItem;
    public SkillTrainingMainItemView readReviewItem;
    public SkillTrainingMainItemView phraseReviewItem;
    /**
     * The banner image and the container that wraps it; bindAdBanner hides the whole container
     * when no ad image URL is set.
     */
    public ImageView adImage;
    public View adContainer;

    public static SkillTrainFragment newInstance() {
        return new SkillTrainFragment();
    }

    /**
     * Builds the view in a fixed order: media cards first, then the banner views, then each review
     * card with icon, title, optional subtitle and this fragment as listener. refreshItemStates
     * comes last because it reads phraseReviewItem, adContainer and adImage, which would still be
     * null if it ran earlier.
     */
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_skill_train, container, false);
        // Sets up the two media cards, which are plain views with their own background, title and
        // image rather than SkillTrainingMainItemView instances.
        setupEntryCards(view);
        adImage = view.findViewById(R.id.ad_image);
        adContainer = view.findViewById(R.id.ad_container);
        walkListenItem = view.findViewById(R.id.walk_listen);
        // The setters return the item, which lets each card be configured in one chained call.
        walkListenItem.setIcon(R.drawable.ic_skill_training_walk_listen)
                .setTitle(R.string.walk_listen_title)
                .bindClickListener(this);

        selfTestItem = view.findViewById(R.id.self_test);
        selfTestItem.setIcon(R.drawable.ic_skill_training_self_test)
                .setTitle(R.string.self_test_title)
                .bindClickListener(this);

        enMeanItem = view.findViewById(R.id.en_mean);
        enMeanItem.setIcon(R.drawable.ic_skill_training_en_to_cn)
                .setTitle(R.string.en_mean_title)
                .setSubtitle(R.string.en_mean_subtitle)
                .bindClickListener(this);

        cnWordItem = view.findViewById(R.id.cn_word);
        cnWordItem.setIcon(R.drawable.ic_skill_training_cn_to_en)
                .setTitle(R.string.cn_word_title)
                .setSubtitle(R.string.cn_word_subtitle)
                .bindClickListener(this);

        hearRecognizeItem = view.findViewById(R.id.hear_recognize);
        hearRecognizeItem.setIcon(R.drawable.ic_skill_training_hear_recognize)
                .setTitle(R.string.hear_recognize_title)
                .setSubtitle(R.string.hear_recognize_subtitle)
                .bindClickListener(this);

        spellItem = view.findViewById(R.id.spell);
        spellItem.setIcon(R.drawable.ic_skill_training_spell)
                .setTitle(R.string.spell_title)
                .setSubtitle(R.string.spell_subtitle)
                .bindClickListener(this);

        spellReviewItem = view.findViewById(R.id.spell_review);
        spellReviewItem.setIcon(R.drawable.ic_skill_training_spell_review)
                .setTitle(R.string.spell_review_title)
                .setSubtitle(R.string.spell_review_subtitle)
                .bindClickListener(this);

        fullSpellItem = view.findViewById(R.id.full_spell);
        fullSpellItem.setIcon(R.drawable.ic_skill_training_full_spell)
                .setTitle(R.string.full_spell_title)
                .setSubtitle(R.string.full_spell_subtitle)
                .bindClickListener(this);

        readReviewItem = view.findViewById(R.id.read_review);
        readReviewItem.setIcon(R.drawable.ic_skill_training_read_review)
                .setTitle(R.string.read_review_title)
                .setSubtitle(R.string.read_review_subtitle)
                .bindClickListener(this);

        // The phrase card reuses cn_word_subtitle, so it shows the same subtitle text as the
        // Chinese-to-English card.
        phraseReviewItem = view.findViewById(R.id.phrase_review);
        phraseReviewItem.setIcon(R.drawable.ic_skill_training_phrase)
                .setTitle(R.string.phrase_review_title)
                .setSubtitle(R.string.cn_word_subtitle)
                .bindClickListener(this);

        // Sets the phrase card's visibility and the banner once here; the calls and the field
        // assignments above must stay in this order.
        refreshItemStates();
        return view;
    }

    /**
     * Logs the click before starting the phrase group screen; unlike most review entries, it
     * records no PageStatsTracker event.
     */
    public final void startPhraseTraining() {
        AnalyticsTracker.track("review-common", "phrasetrain-click");
        PhraseGroupActivity.start(getActivity());
    }

    public final void startReadingReview() {
        DefaultPreloadActivity.startRead(getActivity());
        PageStatsTracker.trackRead(getActivity());
        AnalyticsTracker.track("review-common", "reading-click");
    }

    /**
     * Binds the banner from the shared ReviewAdModule.INSTANCE. It records an "expose" event each
     * time the banner is shown, and no event when it is hidden.
     */
    public final void bindAdBanner() {
        ReviewAdModule adModule = ReviewAdModule.INSTANCE;
        // An empty or null image URL hides the banner and skips sizing, loading and the click
        // listener.
        if (TextUtils.isEmpty(adModule.getImageUrl())) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        Map<String ,Object> params = new HashMap<>();
        params.put("id", adModule.getAdId());
        AnalyticsTracker.trackWithParams("practice-banner-common","expose",params);
        ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
        // The height is the screen width minus 40dp, times 3/9. For example, a 1080 px wide screen
        // where 40dp converts to 120 px gives (1080 - 120) * 3 / 9 = 320 px.
        layoutParams.height = (int) ((DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 40.0F)) * 3 / 9.0);
        adImage.setLayoutParams(layoutParams);
        // The placeholder drawable is shown both while the image loads and when loading fails.
        AdCacheActions.load(adModule.getImageUrl())
                .placeholder(R.drawable.ic_train_ad_holder)
                .error(R.drawable.ic_train_ad_holder)
                .into(adImage);
        // The click handler reads ReviewAdModule.INSTANCE again when the tap happens, so it uses
        // the link and ad id current at that moment rather than the ones present at bind time.
        adImage.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                ReviewAdModule currentAdModule = ReviewAdModule.INSTANCE;
                // A tap does nothing without a link URL. With one, it opens the web page and logs
                // a "click" event with the ad id in the same params map that was used for the
                // expose event.
                if (!TextUtils.isEmpty(currentAdModule.getLinkUrl())) {
                    NoActionBarWebActivity.start(SkillTrainFragment.this.getContext(), currentAdModule.getLinkUrl());
                    params.put("id", currentAdModule.getAdId());
                    AnalyticsTracker.trackWithParams("practice-banner-common","click",params);
                }
            }
        });
    }

    /**
     * Public so that it can be called again after the current book or the ad data changes; it
     * touches view fields, so the view must already exist.
     */
    public void refreshItemStates() {
        int planBookId = StudyManager.getInstance().getCurrentBookId();
        // The phrase card can appear only for these three book ids; any other id always hides it.
        if (planBookId == 16
                || planBookId == 31
                || planBookId == 409) {
            // Even for those books, the card is shown only when DeviceUtil.isDuoQin() is false and
            // the stored "user.has_word_friends" value is not zero.
            if (!DeviceUtil.isDuoQin() && 0L != PrefReader.getLong(getActivity(), "user.has_word_friends")) {
                phraseReviewItem.setVisibility(View.VISIBLE);
            } else {
                phraseReviewItem.setVisibility(View.GONE);
            }
        } else {
            phraseReviewItem.setVisibility(View.GONE);
        }
        // The banner is refreshed on every call, so a hidden banner shows again once an image URL
        // becomes available.
        bindAdBanner();
    }

    /**
     * Opens the quick self-test screen; this entry has no progress shown in onResume.
     */
    public final void startSelfTest() {
        FastTestActivity.start(getActivity());
        AnalyticsTracker.track("review-common", "selftest-click");
    }

    /**
     * Bound to the "spell" card, and its launch is counted with PageStatsTracker.trackSpell.
     */
    public final void startFillSpell() {
        DefaultPreloadActivity.startSpell(getActivity());
        PageStatsTracker.trackSpell(getActivity());
        AnalyticsTracker.track("review-common", "fillspell-click");
    }

    /**
     * Bound to the "spell_review" card; despite the card id, it starts the combination-spell flow.
     */
    public final void startCombinationSpell() {
        DefaultPreloadActivity.startSpellCombine(getActivity());
        PageStatsTracker.trackSpell(getActivity());
        AnalyticsTracker.track("review-common", "combinationspell-click");
    }

    /**
     * Maps each view id to one start or open method. word_tv and word_fm get this listener in
     * setupEntryCards, and the review cards get it through bindClickListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.word_tv:
                openWordTv();
                break;
            case R.id.word_fm:
                openRadio();
                break;
            case R.id.walk_listen:
                startWalkmanReview();
                break;
            case R.id.self_test:
                startSelfTest();
                break;
            case R.id.en_mean:
                startEnToCnReview();
                break;
            case R.id.cn_word:
                startCnToEnReview();
                break;
            case R.id.hear_recognize:
                startListeningReview();
                break;
            case R.id.spell:
                startFillSpell();
                break;
            case R.id.spell_review:
                startCombinationSpell();
                break;
            // The "full_spell" card calls startSpellReview, which starts the full-spell flow.
            case R.id.full_spell:
                startSpellReview();
                break;
            case R.id.read_review:
                startReadingReview();
                break;
            case R.id.phrase_review:
                startPhraseTraining();
                break;
            // Ids not listed are ignored.
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Recomputes progress on every resume, so the counts update after the user returns from a
        // review screen.
        super.onResume();

        // Each item shows the progress within its current review cycle for its review type.
        int planId = StudyManager.getInstance().getCurrentBookId();
        {
            // The record key pairs the current plan with a review type number. The same number is
            // passed to getTarget, so key and goal must change together.
            String recordKey = com.cyvofen.main.common.TrainingKeyUtil.buildKey(planId, 3);
            int goalForBook = TrainingConfig.getTarget(3, 50);
            int finishedForBook = StudyManager.getInstance().getFinishedCount(recordKey);
            // The count wraps only when it is strictly greater than the goal. With a goal of 50,
            // 120 done shows 20, exactly 50 shows 50/50, and 100 shows 0. A goal of 0 skips the
            // modulo, which avoids division by zero, and shows the raw count.
            int currentFinishedForCurrentCycle = finishedForBook > goalForBook && goalForBook != 0 ? finishedForBook % goalForBook : finishedForBook;
            enMeanItem.setProgress(currentFinishedForCurrentCycle, goalForBook);
        }

        {
            String recordKey = com.cyvofen.main.common.TrainingKeyUtil.buildKey(planId, 24);
            int goalForBook = TrainingConfig.getTarget(24, 50);
            int finishedForBook = StudyManager.getInstance().getFinishedCount(recordKey);
            int currentFinishedForCurrentCycle = finishedForBook > goalForBook && goalForBook != 0 ? finishedForBook % goalForBook : finishedForBook;
            cnWordItem.setProgress(currentFinishedForCurrentCycle, goalForBook);
        }

        // The remaining blocks use the book id read again here.
        planId = StudyManager.getInstance().getCurrentBookId();
        {
            String recordKey = com.cyvofen.main.common.TrainingKeyUtil.buildKey(planId, 23);
            int goalForBook = TrainingConfig.getTarget(23, 50);
            int finishedForBook = StudyManager.getInstance().getFinishedCount(recordKey);
            int currentFinishedForCurrentCycle = finishedForBook > goalForBook && goalForBook != 0 ? finishedForBook % goalForBook : finishedForBook;
            hearRecognizeItem.setProgress(currentFinishedForCurrentCycle, goalForBook);
        }

        {
            String recordKey = com.cyvofen.main.common.TrainingKeyUtil.buildKey(planId, 21);
            int goalForBook = TrainingConfig.getTarget(21, 50);
            int finishedForBook = StudyManager.getInstance().getFinishedCount(recordKey);
            int currentFinishedForCurrentCycle = finishedForBook > goalForBook && goalForBook != 0 ? finishedForBook % goalForBook : finishedForBook;
            spellItem.setProgress(currentFinishedForCurrentCycle, goalForBook);
        }

        {
            String recordKey = com.cyvofen.main.common.TrainingKeyUtil.buildKey(planId, 22);
            // The two spell-related items pass 20 as the second argument to getTarget, while the
            // other items pass 50.
            int goalForBook = TrainingConfig.getTarget(22, 20);
            int finishedForBook = StudyManager.getInstance().getFinishedCount(recordKey);
            int currentFinishedForCurrentCycle = finishedForBook > goalForBook && goalForBook != 0 ? finishedForBook % goalForBook : finishedForBook;
            spellReviewItem.setProgress(currentFinishedForCurrentCycle, goalForBook);
        }

        {
            String recordKey = com.cyvofen.main.common.TrainingKeyUtil.buildKey(planId, 4);
            // The full-spell card also passes 20 and uses review type 4 for both the key and the
            // goal.
            int goalForBook = TrainingConfig.getTarget(4, 20);
            int finishedForBook = StudyManager.getInstance().getFinishedCount(recordKey);
            int currentFinishedForCurrentCycle = finishedForBook > goalForBook && goalForBook != 0 ? finishedForBook % goalForBook : finishedForBook;
            fullSpellItem.setProgress(currentFinishedForCurrentCycle, goalForBook);
        }

        {
            // The reading card is the last one updated. The walk-listen, self-test and phrase
            // cards get no progress here.
            String recordKey = com.cyvofen.main.common.TrainingKeyUtil.buildKey(planId, 5);
            int goalForBook = TrainingConfig.getTarget(5, 50);
            int finishedForBook = StudyManager.getInstance().getFinishedCount(recordKey);
            int currentFinishedForCurrentCycle = finishedForBook > goalForBook && goalForBook != 0 ? finishedForBook % goalForBook : finishedForBook;
            readReviewItem.setProgress(currentFinishedForCurrentCycle, goalForBook);
        }
    }

    /**
     * Starts the meaning-to-word flow and logs only the analytics event, with no PageStatsTracker
     * call.
     */
    public final void startCnToEnReview() {
        DefaultPreloadActivity.startMeanToWord(getActivity());
        AnalyticsTracker.track("review-common", "cntoen-click");
    }

    /**
     * The English-to-Chinese and listening entries both use PageStatsTracker.trackReview.
     */
    public final void startEnToCnReview() {
        DefaultPreloadActivity.startEnMean(getActivity());
        PageStatsTracker.trackReview(getActivity());
        AnalyticsTracker.track("review-common", "entocn-click");
    }

    public final void startSpellReview() {
        DefaultPreloadActivity.startFullSpell(getActivity());
        PageStatsTracker.trackSpell(getActivity());
        AnalyticsTracker.track("review-common", "spell-click");
    }

    /**
     * The radio and TV entries log under "main-study", while the review cards log under
     * "review-common".
     */
    public final void openRadio() {
        AudioCenterActivity.start(getActivity());
        PageStatsTracker.trackFm(getActivity());
        AnalyticsTracker.track("main-study", "radio-click");
    }

    /**
     * Builds the Intent directly instead of calling a static start helper. getActivity() is
     * dereferenced, so the fragment must be attached when this runs.
     */
    public final void openWordTv() {
        Intent intent = new Intent(getActivity(), WordTVActivity.class);
        getActivity().startActivity(intent);
        PageStatsTracker.trackWordTv(getActivity());
        AnalyticsTracker.track("main-study", "tv-click");
    }

    public final void startListeningReview() {
        DefaultPreloadActivity.startListen(getActivity());
        PageStatsTracker.trackReview(getActivity());
        AnalyticsTracker.track("review-common", "listening-click");
    }

    /**
     * Starts the walkman review flow and logs the click; no PageStatsTracker event is recorded.
     */
    public final void startWalkmanReview() {
        DefaultPreloadActivity.startWalkman(getActivity());
        AnalyticsTracker.track("review-common", "walkman-click");
    }

    /**
     * Both media cards use the same inner layout, and only the background, title text and image
     * differ between them.
     */
    public final void setupEntryCards(View contentView) {
        View wordTvContainer = contentView.findViewById(R.id.word_tv);
        wordTvContainer.setBackgroundResource(R.drawable.bg_skill_training_item_video);

        View wordFmContainer = contentView.findViewById(R.id.word_fm);
        wordFmContainer.setBackgroundResource(R.drawable.bg_skill_training_item_fm);

        // The title and image views are found with ids from other modules' R classes, so the
        // included card layout must use exactly those ids.
        TextView tvTitle = wordTvContainer.findViewById(coil.gif.R.id.title);
        tvTitle.setText(R.string.skill_training_tv);
        ImageView ivImage = wordTvContainer.findViewById(com.cyvofen.kv.R.id.image);
        ivImage.setImageResource(R.drawable.review_wordstv);

        tvTitle = wordFmContainer.findViewById(coil.gif.R.id.title);
        tvTitle.setText(R.string.skill_training_fm);
        ivImage = wordFmContainer.findViewById(com.cyvofen.kv.R.id.image);
        ivImage.setImageResource(R.drawable.review_wordsradio);

        // The listener is attached to the containers, whose ids word_tv and word_fm are the ones
        // onClick switches on.
        wordTvContainer.setOnClickListener(this);
        wordFmContainer.setOnClickListener(this);
    }
}
