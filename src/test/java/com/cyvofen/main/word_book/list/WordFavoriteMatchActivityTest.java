/*
 * Robolectric tests cover the screen that matches words in a text or photo against the local
 * dictionary, using LocalServerTest's scripted server. The first test puts one word in the
 * dictionary provider, shows that only that word is listed from a text, taps it and checks the
 * remote calls and the activity result. The second test makes the web server unreachable, reads a
 * photo and checks that the label reports an error instead of a zero count.
 */
package com.cyvofen.main.word_book.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WordFavoriteMatchActivityTest extends LocalServerTest {

    private ActivityController<WordFavoriteMatchActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void findsTheDictionarysWordsInTheTextAndAddsATappedOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("topic_id", 101);
        values.put("word", "apple");
        values.put("mean_cn", "n. 苹果");
        // One row for "apple" with topic 101 goes in through the content provider; words not in it
        // are not matched.
        app.getContentResolver().insert(DatabaseContract.Dictionary.CONTENT_URI, values);
        // add_collect_words answers 1; the call recorded before it, get_all_collect_words_v2, has
        // no answer set here.
        server.answer("add_collect_words", 1);

        // "banana" is not in the dictionary: it is left out
        controller = Robolectric.buildActivity(WordFavoriteMatchActivity.class, WordFavoriteMatchActivity.MatchIntentFactory
                .createIntent(app, new FavoriteMatchingMode.Description("Apple, banana apple", 1), 7)).setup();
        WordFavoriteMatchActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        TextView label = activity.findViewById(R.id.word_favorites_match_label);
        LinearLayout rows = activity.findViewById(R.id.word_favorites_match_words);
        // One row is expected even though the text holds both "Apple" and "apple" with punctuation
        // between them.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("共 1 个单词", label.getText().toString());
        // The row text is the word, two spaces, then the meaning.
        assertEquals("apple  n. 苹果", ((TextView) rows.getChildAt(0)).getText().toString());

        rows.getChildAt(0).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已添加 apple", ShadowToast.getTextOfLatestToast());
        // the collected words are synced first, then the word goes to book 7's collected words
        assertEquals("get_all_collect_words_v2", server.calls().get(0).method);
        LocalThriftServer.Call add = server.calls().get(1);
        assertEquals("add_collect_words", add.method);
        // args[0] is a list of structs recorded as maps keyed by short field ids; field 1 carries
        // book 7 and field 2 carries topic 101.
        assertEquals(7, ((Map<?, ?>) ((List<?>) add.args.get(0)).get(0)).get((short) 1));
        assertEquals(101, ((Map<?, ?>) ((List<?>) add.args.get(0)).get(0)).get((short) 2));
        // RESULT_OK tells the caller of the match screen that a word was added.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPhotoReadWithoutNetworkShowsAnErrorNotZeroWords() throws Exception {
        AppServer web = AppServer.start();
        // The server is started and then stopped at once, so the photo read fails for lack of
        // network; back() runs in the finally block, even if the wait or the assertion fails.
        web.stop();
        try {
            controller = Robolectric.buildActivity(WordFavoriteMatchActivity.class, WordFavoriteMatchActivity.MatchIntentFactory
                    .createIntent(RuntimeEnvironment.getApplication(), new FavoriteMatchingMode.BytesByOcr(new byte[]{1, 2, 3}), 7)).setup();
            TextView label = controller.get().findViewById(R.id.word_favorites_match_label);
            waitFor(() -> label.getText().length() > 0);
            // Any non-empty label is waited for, and the test only requires that it is not the
            // zero-word count.
            assertNotEquals("共 0 个单词", label.getText().toString());
        } finally {
            web.back();
        }
    }

    private static void waitFor(Supplier<Boolean> condition) {
        // The helper repeats 20 ms looper advances and 20 ms real sleeps until the condition
        // holds, and fails after about 20 seconds.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.get()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
