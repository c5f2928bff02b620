/*
 * Robolectric tests of the read vocabulary test from loading to the saved result, run against the
 * local Thrift server from LocalServerTest. The loading screen fetches the words, fills its
 * progress bar, starts VocabTestActivity and finishes. The test screen then asks one word at a
 * time, scores the answers and saves the estimate through save_vocab_info_v2, also storing it in
 * preferences. Each option view is tagged with whether it is the right meaning, so the helpers can
 * always answer correctly. The second test checks that pressing "again" at once still saves the
 * finished test's own question count.
 */
package com.cyvofen.client.wordtesting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.client.wordtesting.activity.portrait.VocabTestActivity;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.testing.LocalServerTest;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReadVocabTestLoadingActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        // The save call gets an answer of 0, so the activity's save completes instead of waiting
        // on the server.
        server.answer("save_vocab_info_v2", 0);
    }

    private static void touch(View view, int action) {
        // Sends a synthetic event at (5, 5) with zero timestamps straight to the view, so its
        // touch handling sees what a real finger would send.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    @SuppressWarnings("unchecked")
    private static void answerRight(Activity test) {
        for (int id : new int[] {R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4, R.id.nocorrectOpt}) {
            View option = test.findViewById(id);
            // Each option's tag is a Pair whose second value tells whether it is the right
            // meaning; the first right option gets a down and an up, and if none is right the test
            // fails.
            if (((Pair<Integer, Boolean>) option.getTag()).second) {
                touch(option, MotionEvent.ACTION_DOWN);
                touch(option, MotionEvent.ACTION_UP);
                return;
            }
        }
        throw new AssertionError("no right meaning offered");
    }

    @Test
    public void loadsTheWordsThenTheTestEstimatesTheVocabularyAndSavesIt() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        UserRecord user = new UserRecord();
        user.setToken("token-1");
        // Stores a logged-in user's token before the flow starts.
        AccountUtil.updateField(caller, user, "token");

        ReadVocabTestLoadingActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ReadVocabTestLoadingActivity loading = Robolectric.buildActivity(ReadVocabTestLoadingActivity.class, intent)
                .setup().get();
        Intent next = null;
        // Polls at most 100 times, 30 ms apart, for the loading screen to start the next activity;
        // the word loading runs off the main thread.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loading).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(VocabTestActivity.class.getName(), next.getComponent().getClassName());
        // The progress bar has reached 100 and the loading screen is finishing by the time it
        // hands over.
        assertEquals(100, ((ProgressBar) loading.findViewById(R.id.progress_bar)).getProgress());
        assertTrue(loading.isFinishing());

        VocabTestActivity test = Robolectric.buildActivity(VocabTestActivity.class, next).setup().get();
        TextView info = test.findViewById(R.id.word_info);
        assertEquals("当前第 1 个单词", info.getText().toString());
        String firstWord = ((TextView) test.findViewById(R.id.word)).getText().toString();

        // the first question is left until its time runs out: the right meaning then counts as not known
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, test.findViewById(R.id.expired_tip).getVisibility());
        // After expiry a right answer still moves on to word 2, but it is recorded as not known.
        answerRight(test);
        assertEquals("当前第 2 个单词", info.getText().toString());
        // Nine more right answers make ten questions in all, the point where the score view
        // appears.
        for (int i = 2; i <= 10; i++) {
            answerRight(test);
        }

        // from the middle level: one miss, then known words up to the top level
        assertEquals(View.VISIBLE, test.findViewById(R.id.score_view).getVisibility());
        // One miss at the middle level followed by known words gives an estimate of 11000.
        assertEquals("11000", ((TextView) test.findViewById(R.id.wordtesting_score_num)).getText().toString());
        LocalThriftServer.Call saved = null;
        // The save runs on a background thread, so the recorded server calls are polled, up to 100
        // times 30 ms apart.
        for (int i = 0; i < 100 && saved == null; i++) {
            Thread.sleep(30);
            for (LocalThriftServer.Call call : server.calls()) {
                if (call.method.equals("save_vocab_info_v2")) {
                    saved = call;
                }
            }
        }
        assertNotNull(saved);
        assertEquals(11000, saved.args.get(0));
        assertEquals(10, saved.args.get(1));
        // The arguments are the score, the question count, then a per-word record that begins with
        // the first word marked 0, the one left to time out.
        assertTrue(((String) saved.args.get(2)).startsWith(firstWord + ":0,"));
        // The estimate is also kept in preferences under user.read_vocabulary.
        assertEquals(11000, PrefReader.getInt(test, "user.read_vocabulary"));
    }

    @Test
    public void aTestTakenAgainAtOnceSavesTheFinishedTestsQuestionCount() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ReadVocabTestLoadingActivity.start(caller);
        ReadVocabTestLoadingActivity loading = Robolectric.buildActivity(ReadVocabTestLoadingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Peeks rather than takes the started intent, so it is still queued for the next line to
        // consume.
        MainLooper.awaitTrue(() -> shadowOf(loading).peekNextStartedActivity() != null);
        VocabTestActivity test = Robolectric.buildActivity(VocabTestActivity.class,
                shadowOf(loading).getNextStartedActivity()).setup().get();
        int asked = 0;
        // Answers until the score view shows, counting the questions asked.
        while (test.findViewById(R.id.score_view).getVisibility() != View.VISIBLE) {
            answerRight(test);
            asked++;
        }

        // "again" right away, while the finished test is being saved
        test.findViewById(R.id.wordtesting_again).performClick();
        MainLooper.awaitTrue(() -> server.calls().stream().anyMatch(c -> c.method.equals("save_vocab_info_v2")));
        // Every save call must carry the finished test's count, so starting again cannot change
        // the count of the save still pending.
        for (LocalThriftServer.Call call : server.calls()) {
            if (call.method.equals("save_vocab_info_v2")) {
                assertEquals(asked, call.args.get(1));
            }
        }
    }
}
