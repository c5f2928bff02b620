/*
 * Runs the three review modes started from SkillTrainingFragment end to end, over four learned
 * words of book 16 that setUp stores. Each test clicks an entry view and replays the started
 * intent into DefaultPreloadActivity. It answers every word, picking wrong once on the second.
 * assertEnd then checks the finish title, the per-book done counter for the mode, and that topic 2
 * alone is kept as unknown. The match mode also needs the local AppServer to serve a match test
 * built from MatchTestlib objects. Each step waits through MainLooper.waitFor for the screen to
 * show the expected word or title before picking.
 */
package com.cyvofen.main.plusreview.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.fragment.SkillTrainingFragment;
import com.cyvofen.main.plusreview.data.MatchTestlib;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;
import appserver.MatchRoutes;

@RunWith(RobolectricTestRunner.class)
public class DefaultPreloadActivityTest {
    /**
     * Each row holds a word and its meaning. Index 0 answers mean-to-word and index 1 answers
     * listen, chosen by answerAll's answer argument.
     */
    private static final String[][] WORDS = {
            {"apple", "n. 苹果"}, {"bread", "n. 面包"}, {"cheese", "n. 奶酪"}, {"dates", "n. 枣"}};

    private Context app;

    /** Four learned words of book 16 on the device. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The current book must be 16 for the stored records to be the ones reviewed; the key is
        // made per user through ActivityGuard.userKey.
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 16);
        for (int i = 0; i < WORDS.length; i++) {
            TopicRecord record = new TopicRecord();
            record.bookId = 16;
            record.topicId = i + 1;
            record.word = WORDS[i][0];
            record.wordMean = WORDS[i][1];
            record.sentence = "I like " + WORDS[i][0] + ".";
            TopicRecordHelper.saveTopicRecord(app, record);
        }
        // The learn records mark topics 1 to 4 as learned. commit writes at once, so the screen
        // reads them when it opens.
        app.getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit()
                .putString("records", "[{\"topicId\":1},{\"topicId\":2},{\"topicId\":3},{\"topicId\":4}]").commit();
    }

    /** Opens the review page's entry, then the screen it starts. */
    private static DefaultPreloadActivity open(int entry, boolean more) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrefReader.putLong(host, "user.has_word_friends", 1L);
        SkillTrainingFragment page = SkillTrainingFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The match entry is only reached after clicking phrase_more, so open clicks phrase_more
        // first when more is true.
        if (more) {
            page.getView().findViewById(R.id.phrase_more).performClick();
        }
        page.getView().findViewById(entry).performClick();
        // The entry's click records an activity start; the test takes that intent and builds the
        // real DefaultPreloadActivity from it.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DefaultPreloadActivity.class, started).setup().get();
    }

    private static String title(DefaultPreloadActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /** Clicks the card under the view whose first text is the given one. */
    private static void pick(DefaultPreloadActivity activity, int cards, String text) {
        // Looks only at the direct children of the container. Each child must be a ViewGroup whose
        // first child is a TextView. It throws if no text matches, so a missing option fails by
        // its name.
        ViewGroup group = activity.findViewById(cards);
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewGroup card = (ViewGroup) group.getChildAt(i);
            if (text.equals(((TextView) card.getChildAt(0)).getText().toString())) {
                card.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /** Answers the four words in order (the second once wrong, by the third's option), to the end. */
    private void answerAll(DefaultPreloadActivity activity, int mode, int answer) {
        for (int i = 0; i < WORDS.length; i++) {
            // The title shows progress as "n / 4"; for example, for i = 1 the test waits for "2 /
            // 4" before it picks.
            String progress = (i + 1) + " / 4";
            MainLooper.waitFor(() -> progress.equals(title(activity)));
            if (i == 1) {
                // On the second word, the third word's option is picked first as the one wrong
                // answer. Idling the looper lets that pick be handled before the right one is
                // clicked.
                pick(activity, R.id.option_container, WORDS[2][answer]);
                shadowOf(Looper.getMainLooper()).idle();
            }
            pick(activity, R.id.option_container, WORDS[i][answer]);
        }
        assertEnd(activity, mode);
    }

    private void assertEnd(DefaultPreloadActivity activity, int mode) {
        MainLooper.waitFor(() -> title(activity).startsWith("训练完成"));
        // Four words with exactly one wrong pick give this title.
        assertEquals("训练完成：4 个单词，答错 1 个", title(activity));
        // The counter key joins book 16 and the mode, so each mode keeps its own count, and one
        // finished run makes it 1.
        assertEquals(1, PrefsHelper.getInt("training_done.16_" + mode));
        // Only topic 2, the word answered wrong once, ends up in unknown_topics.
        assertEquals("[2]", app.getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE)
                .getStringSet("unknown_topics", null).toString());
    }

    @Test
    public void listenTakesTheLearnedWordsByTheirMeanings() {
        answerAll(open(R.id.hear_recognize, false), DefaultPreloadActivity.MODE_LISTEN, 1);
    }

    @Test
    public void meanToWordTakesTheLearnedWordsByTheirSpellings() {
        answerAll(open(R.id.cn_word, false), DefaultPreloadActivity.MODE_MEAN_TO_WORD, 0);
    }

    @Test
    public void matchTakesEachWordThroughItsWiki() throws Exception {
        MatchRoutes match = new MatchRoutes(AppServer.start());
        for (int i = 1; i <= WORDS.length; i++) {
            MatchTestlib.Word word = new MatchTestlib.Word(i);
            String[] rights = {"fresh", "sweet"};
            for (int j = 0; j < rights.length; j++) {
                String right = rights[j];
                // Option ids are 10 * i + j, so word 2 gets 20 and 21 for fresh and sweet and 25
                // for car; each right option has one sentence with its word in italic tags.
                MatchTestlib.RightOption option = new MatchTestlib.RightOption(10 * i + j, right, right);
                option.getArr_bing_sentences().add(new MatchTestlib.BingSentence("<i>" + right + "</i>", right));
                word.getArr_right_options().add(option);
            }
            word.getArr_other_options().add(new MatchTestlib.Other(10 * i + 5, "car", "n. 汽车"));
            match.getWords().put(i, word);
        }
        DefaultPreloadActivity activity = open(R.id.phrase_collocation, true);
        for (int i = 0; i < WORDS.length; i++) {
            String word = WORDS[i][0];
            // The view is looked up each time because the match page for the next word replaces
            // the previous one.
            MainLooper.waitFor(() -> activity.findViewById(R.id.plusreview_match_word) != null
                    && word.equals(((TextView) activity.findViewById(R.id.plusreview_match_word)).getText().toString()));
            if (i == 1) {
                // For the second word, car is tapped first as the one wrong pick.
                pick(activity, R.id.plusreview_match_right, "car");
            }
            pick(activity, R.id.plusreview_match_right, "fresh");
            pick(activity, R.id.plusreview_match_right, "sweet");
            // Picking both right options brings up the word's wiki page; its continue button moves
            // on to the next word.
            MainLooper.waitFor(() -> activity.findViewById(R.id.plusreview_match_wiki_continue) != null);
            assertEquals(word, ((TextView) activity.findViewById(R.id.plusreview_match_wiki_word)).getText().toString());
            activity.findViewById(R.id.plusreview_match_wiki_continue).performClick();
        }
        assertEnd(activity, DefaultPreloadActivity.MODE_MATCH);
        // The match_test request must carry the four topic ids in order, joined by commas.
        assertEquals("1,2,3,4", AppServer.start().lastRequest("match_test").params.get("topic_ids"));
    }
}
