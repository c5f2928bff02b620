/*
 * Drives the enhanced review screen end to end against seeded data. setUp stores the current book,
 * a learn-record list in per-user preferences, six dictionary rows, and two saved topic records
 * with empty audio files. The single test starts the screen through its own start helper and
 * answers each question by looking up the expected text in WORDS. Between steps it advances the
 * main looper with idle so that delayed steps and audio completion run. After each stage it checks
 * the wrong, correct and unreviewed counters of the shared ReviewStrategy instance.
 */
package com.cyvofen.main.enhancereview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.main.enhancereview.model.ReviewStrategy;
import com.veldetro.andriod.card.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EnhanceReviewActivityTest {

    /**
     * Book id written to the current-book preference and stamped on every saved topic record, so
     * both refer to the same book.
     */
    private static final int BOOK = 7;

    /** Six words of the dictionary; the first two were learnt today, the third yesterday. */
    private static final String[][] WORDS = {
            {"101", "apple", "n. 苹果"}, {"102", "river", "n. 河流"}, {"103", "cloud", "n. 云"},
            {"104", "table", "n. 桌子"}, {"105", "green", "adj. 绿色的"}, {"106", "quick", "adj. 快的"}};

    @Before
    public void setUp() throws Exception {
        // Any audio source reports a 100 ms duration and no preparation delay, so word audio
        // played during the review can finish within the looper time that idle advances.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Context app = RuntimeEnvironment.getApplication();
        // Preference keys go through ActivityGuard.userKey, so the values are stored under the
        // user-scoped keys rather than bare names.
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), BOOK);
        // Only ids 101 and 102 carry isTodayNew, which matches the "2 words" the start text must
        // show; commit writes synchronously, so the records exist before the activity is built.
        app.getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit().putString("records",
                "[{\"topicId\":101,\"topicDay\":0,\"isTodayNew\":1},{\"topicId\":102,\"topicDay\":0,\"isTodayNew\":1},"
                        + "{\"topicId\":103,\"topicDay\":1}]").commit();
        // All six words go into the dictionary, while only the first two get topic records below.
        for (String[] word : WORDS) {
            ContentValues values = new ContentValues();
            values.put("topic_id", Integer.parseInt(word[0]));
            values.put("word", word[1]);
            values.put("mean_cn", word[2]);
            app.getContentResolver().insert(DatabaseContract.Dictionary.CONTENT_URI, values);
        }
        // Topic records, each with an audio path, are saved for the first two words only, the ones
        // flagged as new today.
        for (int i = 0; i < 2; i++) {
            TopicRecord record = new TopicRecord();
            record.bookId = BOOK;
            record.topicId = Integer.parseInt(WORDS[i][0]);
            record.word = WORDS[i][1];
            record.wordMean = WORDS[i][2];
            record.wordAudio = "audio/" + record.word + ".mp3";
            TopicRecordHelper.saveTopicRecord(app, record);
            // An empty file is created at each audio path, together with its folders, so a file
            // exists at every path the records name.
            File audio = PathUtil.getCyvofenFile(record.wordAudio);
            audio.getParentFile().mkdirs();
            new FileOutputStream(audio).close();
        }
    }

    /**
     * Advances the main looper in 50 ms steps and sleeps 20 ms of real time per step, so work on
     * other threads can post back between steps. For example, idle(300) makes six steps: 300 ms of
     * looper time and about 120 ms of wall time. A millis value that is not a multiple of 50 is
     * rounded up to the next step.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Returns the first of the four option views whose text equals text when matching is true, or
     * differs from it when matching is false; returns null if none fits. With false it yields a
     * wrong choice, and with true the right one.
     */
    private static TextView option(Fragment page, String text, boolean matching) {
        for (int id : new int[]{R.id.en_rev_option_0, R.id.en_rev_option_1, R.id.en_rev_option_2, R.id.en_rev_option_3}) {
            TextView option = page.getView().findViewById(id);
            if (text.equals(option.getText().toString()) == matching) {
                return option;
            }
        }
        return null;
    }

    /**
     * Maps a word back to its Chinese meaning from WORDS, or returns null for a word not listed.
     */
    private static String meaningOf(String word) {
        for (String[] each : WORDS) {
            if (each[1].equals(word)) {
                return each[2];
            }
        }
        return null;
    }

    @Test
    public void reviewsTodaysWordsTwiceAndShowsTheWikiOfAWordAnsweredWrong() throws Exception {
        // The review is launched the way the app launches it, through EnhanceReviewActivity.start
        // from another activity, and the captured intent is then used to build the screen so its
        // extras are kept.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        EnhanceReviewActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        EnhanceReviewActivity activity = Robolectric.buildActivity(EnhanceReviewActivity.class, intent).setup().get();
        View start = activity.findViewById(R.id.en_rev_start);
        // Waits up to 40 rounds of idle(50) for the start button to become enabled; the assertion
        // after the loop fails if it never does.
        for (int i = 0; i < 40 && !start.isEnabled(); i++) {
            idle(50);
        }
        assertTrue(((TextView) activity.findViewById(R.id.en_rev_start_text)).getText().toString().contains("2 words"));

        start.performClick();
        idle(1000);
        TextView title = activity.findViewById(android.R.id.title);
        assertEquals("Reviewing", title.getText().toString());

        // first pass, English to Chinese: the first word is answered wrong once, then right
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.pattern_container);
        assertTrue(page instanceof EnToCnFragment);
        String word = ((TextView) page.getView().findViewById(R.id.en_rev_question)).getText().toString();
        // A wrong option is clicked first: it is disabled at once, then enabled again and left
        // selected after 300 ms of looper time.
        TextView wrong = option(page, meaningOf(word), false);
        wrong.performClick();
        assertFalse(wrong.isEnabled());
        idle(300);
        assertTrue(wrong.isEnabled());
        assertTrue(wrong.isSelected());
        // Clicking the right meaning afterwards still leaves one wrong answer recorded in the
        // strategy.
        option(page, meaningOf(word), true).performClick();
        idle(500);
        assertEquals(1, ReviewStrategy.getInstance().getWrongCount());

        // the word's wiki opens; coming back goes on to the other word
        Intent wiki = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The wrong answer leads to the wiki screen started for result, which carries the reviewed
        // word's TopicRecord under extra_topic_record.
        assertEquals(EnhanceWikiActivity.class.getName(), wiki.getComponent().getClassName());
        TopicRecord shown = wiki.getParcelableExtra("extra_topic_record");
        assertEquals(word, shown.word);
        // Delivering RESULT_OK back is what lets the review move on; the next question is read
        // only after this result.
        shadowOf(activity).receiveResult(wiki, Activity.RESULT_OK, null);
        idle(200);

        page = activity.getSupportFragmentManager().findFragmentById(R.id.pattern_container);
        String other = ((TextView) page.getView().findViewById(R.id.en_rev_question)).getText().toString();
        // The next question must be the other word, and answering it right at once gives one
        // correct answer.
        assertFalse(word.equals(other));
        option(page, meaningOf(other), true).performClick();
        idle(500);
        assertEquals(1, ReviewStrategy.getInstance().getCorrectCount());

        // second pass, Chinese to English: the meaning is asked
        for (int i = 0; i < 2; i++) {
            // Both words come back a second time as Chinese-to-English questions, so the meaning
            // shown is looked up in WORDS to find the English answer.
            page = activity.getSupportFragmentManager().findFragmentById(R.id.pattern_container);
            assertTrue(page instanceof CnToEnFragment);
            String mean = ((TextView) page.getView().findViewById(R.id.en_rev_question)).getText().toString();
            String answer = null;
            for (String[] each : WORDS) {
                if (each[2].equals(mean)) {
                    answer = each[1];
                }
            }
            option(page, answer, true).performClick();
            idle(500);
        }

        // the group's summary: both words; one was answered wrong
        assertEquals("This group", title.getText().toString());
        LinearLayout list = activity.findViewById(R.id.en_rev_summary_list);
        assertEquals(2, list.getChildCount());
        // The test does not fix the row order in the summary, so either row may start with the
        // word answered wrong.
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith(word)
                || ((TextView) list.getChildAt(1)).getText().toString().startsWith(word));
        // The second pass leaves the counts unchanged: still one wrong, one correct and none
        // unreviewed.
        assertEquals(1, ReviewStrategy.getInstance().getWrongCount());
        assertEquals(1, ReviewStrategy.getInstance().getCorrectCount());
        assertEquals(0, ReviewStrategy.getInstance().getUnreviewedCount());

        // the word answered wrong comes back in a later group
        activity.findViewById(R.id.en_rev_continue).performClick();
        // After continuing, the word answered wrong is the first question of the next group.
        idle(1000);
        page = activity.getSupportFragmentManager().findFragmentById(R.id.pattern_container);
        assertNotNull(page);
        assertEquals(word, ((TextView) page.getView().findViewById(R.id.en_rev_question)).getText().toString());
    }
}
