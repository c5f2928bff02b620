/*
 * Only the listen, meaning-to-word and match modes start work; every other mode keeps the
 * preparing title. The learned words load on an io thread, and onWordsLoaded takes up to
 * GROUP_SIZE of them. Match mode first fetches a test for those words and trims the session to the
 * words it covers. The other two modes put a pattern view in the container, while match mode shows
 * one fragment page per word. Answers end in next(), which advances the shared index, and the last
 * word ends in onComplete. The index, wrong and missed fields carry one session's state across
 * these callbacks.
 */
package com.cyvofen.main.plusreview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicLearnRecord;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.common.TrainingKeyUtil;
import com.cyvofen.main.fragment.PatternBaseFragment;
import com.cyvofen.main.plusreview.data.MatchTestCache;
import com.cyvofen.main.plusreview.data.MatchTestlib;
import com.cyvofen.main.plusreview.fragment.ListenFragment;
import com.cyvofen.main.plusreview.fragment.MatchWikiFragment;
import com.cyvofen.main.plusreview.fragment.MeanToWordFragment;
import com.cyvofen.main.plusreview.fragment.PlusReviewMatchFragment;
import com.cyvofen.main.rx.ServerJson;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The screen a review mode opens on, named by the mode it prepares (extra "mode"). It hosts the
 * modes whose pages the build holds (listen, meaning to word, match): it loads the user's learned
 * words of the current book, asks them one by one and counts the finished session. The other modes
 * show the mode being prepared.
 */
public class DefaultPreloadActivity extends FragmentActivity implements PatternBaseFragment.PatternCallback,
        PlusReviewMatchFragment.OnFragmentInteractionListener, MatchWikiFragment.MatchWikiListener {

    /**
     * A missing extra reads as 0, which matches no mode, so such a screen only shows the preparing
     * title.
     */
    public static final String EXTRA_MODE = "mode";

    /**
     * The mode number is also shown in the preparing title and keys the done count in onComplete.
     */
    public static final int MODE_EN_MEAN = 3;
    public static final int MODE_FULL_SPELL = 4;
    public static final int MODE_READ = 5;
    /** The walk-listen review; no source gives its number, this is the build's own. */
    public static final int MODE_WALKMAN = 6;
    public static final int MODE_SPEED_LISTEN = 7;
    public static final int MODE_SPELL = 21;
    public static final int MODE_SPELL_COMBINE = 22;
    public static final int MODE_LISTEN = 23;
    public static final int MODE_MEAN_TO_WORD = 24;
    public static final int MODE_MATCH = 25;

    private static void start(Context context, int mode) {
        context.startActivity(new Intent(context, DefaultPreloadActivity.class).putExtra(EXTRA_MODE, mode));
    }

    public static void startEnMean(Context context) {
        start(context, MODE_EN_MEAN);
    }

    public static void startListen(Context context) {
        start(context, MODE_LISTEN);
    }

    public static void startSpeedListen(Context context) {
        start(context, MODE_SPEED_LISTEN);
    }

    public static void startMeanToWord(Context context) {
        start(context, MODE_MEAN_TO_WORD);
    }

    public static void startRead(Context context) {
        start(context, MODE_READ);
    }

    public static void startSpell(Context context) {
        start(context, MODE_SPELL);
    }

    public static void startSpellCombine(Context context) {
        start(context, MODE_SPELL_COMBINE);
    }

    public static void startFullSpell(Context context) {
        start(context, MODE_FULL_SPELL);
    }

    public static void startMatch(Context context) {
        start(context, MODE_MATCH);
    }

    public static void startWalkman(Context context) {
        start(context, MODE_WALKMAN);
    }

    /** How many learned words a session asks; no source gives it, this is the build's own. */
    private static final int GROUP_SIZE = 10;
    /** How long an answered word stays before the next page. */
    private static final long NEXT_DELAY_MS = 1000;
    /** The pattern views count their answers as the review's under mode 1. */
    private static final int PATTERN_REVIEW = 1;

    /**
     * Created with the activity on the main thread, so the delayed steps it posts run on the main
     * thread.
     */
    private final Handler handler = new Handler();
    private final Runnable next = this::next;
    /**
     * Each word's position in words, the count of words missed, and whether the current word has
     * already counted as missed.
     */
    private int mode;
    private TextView titleView;
    private ViewGroup container;
    private AudioPlayer audioPlayer;
    private Subscription loading;
    /** The learned words (the options are drawn from them), and the session's. */
    private List<TopicRecord> learned;
    private List<TopicRecord> words;
    private int index;
    private int wrong;
    private boolean missed;
    /**
     * Null in match mode, and showWord takes the fragment-page path on that.
     */
    private PatternBaseFragment pattern;
    private MatchTestlib testlib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_preload);
        titleView = (TextView) findViewById(R.id.title);
        container = (ViewGroup) findViewById(R.id.review_container);
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        titleView.setText(getString(R.string.skill_training_preparing, mode));
        if (mode == MODE_LISTEN || mode == MODE_MEAN_TO_WORD || mode == MODE_MATCH) {
            audioPlayer = new AudioPlayer(this);
            // The subscription is kept so onDestroy can stop it. In match mode it is replaced by
            // the test request once this load has emitted.
            loading = loadLearnedWords(getApplicationContext()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onWordsLoaded, e -> titleView.setText(R.string.plusreview_no_words));
        }
    }

    /** The current book's learned words that the device holds, but the killed ones. */
    private static Observable<List<TopicRecord>> loadLearnedWords(final Context context) {
        // The record list is built on an io thread; killed records are skipped before any lookup,
        // and learned topics the device lacks come back null and are left out.
        return Observable.fromCallable(() -> {
            int bookId = ActivityGuard.getInstance().getBookId();
            List<TopicRecord> records = new ArrayList<TopicRecord>();
            for (TopicLearnRecord learnRecord : LearnRecordManager.getInstance().getRecords()) {
                TopicRecord record = learnRecord.isKilled() ? null
                        : TopicRecordHelper.getTopicRecord(context, bookId, learnRecord.topicId);
                if (record != null) {
                    records.add(record);
                }
            }
            return records;
        }).subscribeOn(Schedulers.io());
    }

    private void onWordsLoaded(List<TopicRecord> records) {
        learned = records;
        // A copy of at most GROUP_SIZE words, so trimming the session never changes learned; 25
        // learned give 10, 6 give 6.
        words = new ArrayList<TopicRecord>(records.subList(0, Math.min(GROUP_SIZE, records.size())));
        if (mode == MODE_MATCH) {
            StringBuilder ids = new StringBuilder();
            for (TopicRecord word : words) {
                // Topic ids 7, 12 and 30 become "7,12,30"; with no words the request goes out with
                // an empty list, and onMatchTestLoaded then shows no words.
                ids.append(ids.length() == 0 ? "" : ",").append(word.topicId);
            }
            loading = ServerJson.<MatchTestlib>get("/plusreview/match_test?topic_ids=" + ids, MatchTestlib.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onMatchTestLoaded, e -> titleView.setText(R.string.plusreview_load_failed));
            return;
        }
        // Each question needs the word plus three other learned words, so fewer than four cannot
        // fill the options; match mode skips this check.
        if (learned.size() < 4) {
            titleView.setText(R.string.plusreview_no_words);
            return;
        }
        // The chosen page is a view placed straight into review_container, the same container the
        // match mode uses to host fragments.
        pattern = mode == MODE_LISTEN ? new ListenFragment(this, PATTERN_REVIEW) : new MeanToWordFragment(this, PATTERN_REVIEW);
        container.addView(pattern);
        pattern.attachActivity(this);
        showWord();
    }

    /** The match pages read the test's review words by index: those of the session's words, in their order. */
    private void onMatchTestLoaded(MatchTestlib loaded) {
        Map<Integer, MatchTestlib.Word> byId = new HashMap<Integer, MatchTestlib.Word>();
        for (MatchTestlib.Word word : loaded.getReview_words()) {
            byId.put(word.getEn_word_id(), word);
        }
        // The list is refilled in place in the session's order, and words the server did not
        // return leave the session. Position i in words and in the review words then name the same
        // word: for words [5, 8, 9] and a reply with 9 and 5, both become [5, 9]. A repeated id in
        // the reply keeps the last entry.
        loaded.getReview_words().clear();
        List<TopicRecord> tested = new ArrayList<TopicRecord>();
        for (TopicRecord word : words) {
            if (byId.containsKey(word.topicId)) {
                loaded.getReview_words().add(byId.get(word.topicId));
                tested.add(word);
            }
        }
        if (tested.isEmpty()) {
            titleView.setText(R.string.plusreview_no_words);
            return;
        }
        testlib = loaded;
        words = tested;
        showWord();
    }

    private void showWord() {
        // Shows the position as one-based, e.g. arguments 1 and 10 for the first of ten words.
        titleView.setText(getString(R.string.plusreview_progress, index + 1, words.size()));
        // Cleared for each word, so a word adds at most one to wrong.
        missed = false;
        TopicRecord word = words.get(index);
        if (pattern == null) {
            // The match page reads the cache when it is created, so the cache must hold this word
            // before the page is made.
            MatchTestCache.getCache().put(testlib, word);
            show(PlusReviewMatchFragment.newInstance(index));
            return;
        }
        // the word and three other learned words, in a random order
        List<TopicRecord> others = new ArrayList<TopicRecord>(learned);
        others.remove(word);
        Collections.shuffle(others);
        // The check in onWordsLoaded leaves at least three others here.
        List<TopicRecord> options = new ArrayList<TopicRecord>(others.subList(0, 3));
        options.add(word);
        Collections.shuffle(options);
        // The pattern gets the position of the right option; if the shuffle puts the word third,
        // that is 2.
        pattern.setTopic(options.indexOf(word), options, audioPlayer);
    }

    private void show(Fragment page) {
        // Allows the commit after the state is saved instead of throwing, as can happen when the
        // delayed post in onAnswerResult fires while the screen is in the background.
        getSupportFragmentManager().beginTransaction().replace(R.id.review_container, page).commitAllowingStateLoss();
    }

    /** A word answered wrong is marked to learn again, once. */
    private void miss() {
        // Repeated wrong picks of one word add to wrong and the unknown topics only once.
        if (!missed) {
            missed = true;
            wrong++;
            LearnRecordManager.getInstance().addUnknownTopic(words.get(index).topicId);
        }
    }

    /** A wrong pick shows the next hint and leaves the other options open. */
    @Override
    public boolean onAnswer(int result) {
        // The pattern reports the picked option's topic id, so the pick is right only when it
        // equals the current word's id.
        if (result != words.get(index).topicId) {
            miss();
            pattern.nextStep();
            pattern.refreshOptions(true);
            return false;
        }
        // Returning true with the move delayed by NEXT_DELAY_MS leaves the answer on screen for
        // that time.
        handler.postDelayed(next, NEXT_DELAY_MS);
        return true;
    }

    /**
     * Reached from the handler in pattern mode and from onContinue in match mode; the pattern is
     * reset before it shows the next word.
     */
    private void next() {
        if (pattern != null) {
            pattern.reset();
        }
        if (++index < words.size()) {
            showWord();
        } else {
            onComplete();
        }
    }

    /** The session is over: it counts for the training, and the screen says how it went. */
    @Override
    public void onComplete() {
        ActivityGuard guard = ActivityGuard.getInstance();
        // The done count is keyed by user type and mode together.
        guard.addDoneCount(TrainingKeyUtil.buildKey(guard.getUserType(), mode));
        if (pattern != null) {
            container.removeView(pattern);
        } else {
            // In match mode the page now in the container is removed; this uses commit, not
            // commitAllowingStateLoss.
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.review_container)).commit();
        }
        // E.g. ten words with two missed give the arguments 10 and 2.
        titleView.setText(getString(R.string.plusreview_done, words.size(), wrong));
    }

    @Override
    public void onAnswerResult(boolean allCorrect, int index) {
        // The match page reports whether the word was answered fully right. After the delay the
        // wiki page for the same index follows, and its continue leads to next.
        if (!allCorrect) {
            miss();
        }
        handler.postDelayed(() -> show(MatchWikiFragment.newInstance(index)), NEXT_DELAY_MS);
    }

    @Override
    public void onContinue(Fragment fragment) {
        next();
    }

    @Override
    public void onFragmentAttached() {
    }

    @Override
    public void onFragmentDetached() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending next and page steps, stops a load still running so no result reaches the
        // views, and frees the player.
        handler.removeCallbacksAndMessages(null);
        if (loading != null) {
            loading.unsubscribe();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }
}
