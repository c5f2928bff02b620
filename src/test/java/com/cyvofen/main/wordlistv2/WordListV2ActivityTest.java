/*
 * A Robolectric test drives the word list screen for book 7 against LocalServerTest's scripted
 * server and three dictionary rows put in through the content provider. The status answer sets
 * which tab each word falls in. The test checks the first tab's rows, the tab count and the action
 * label. It also checks that pressing the action with nothing ticked shows a hint and sends
 * nothing. Finally it ticks a word, cuts it and follows it to the cut tab, where the action's
 * label changes.
 */
package com.cyvofen.main.wordlistv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.WordListItem;
import com.cyvofen.main.wordlistv2.view.WordListTabLayout;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class WordListV2ActivityTest extends LocalServerTest {

    private ActivityController<WordListV2Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void showsTheBooksWordsByStatusAndCutsTheTickedOnes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each entry holds a topic id, a word and a meaning; the ids are parsed to int before the
        // insert.
        String[][] words = {{"101", "apple", "n. 苹果"}, {"102", "river", "n. 河流"}, {"103", "cloud", "n. 云"}};
        for (String[] word : words) {
            ContentValues values = new ContentValues();
            values.put("topic_id", Integer.parseInt(word[0]));
            values.put("word", word[1]);
            values.put("mean_cn", word[2]);
            app.getContentResolver().insert(DatabaseContract.Dictionary.CONTENT_URI, values);
        }
        // Topics 101 and 102 have status 0 and topic 103 has status 1, so the first tab shows
        // apple and river (2 rows) and cloud sits in the other tab.
        server.answer("get_word_list_status", Arrays.asList(
                new WordListItem(101, 0), new WordListItem(102, 0), new WordListItem(103, 1)));

        Intent intent = new Intent(app, WordListV2Activity.class).putExtra(WordListV2Activity.EXTRA_BOOK_ID, 7);
        controller = Robolectric.buildActivity(WordListV2Activity.class, intent).setup();
        WordListV2Activity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        LinearLayout list = activity.findViewById(R.id.word_list_items);
        WordListTabLayout tabs = activity.findViewById(R.id.word_list_tabs);
        Button action = activity.findViewById(R.id.word_list_action);
        waitFor(() -> list.getChildCount() == 2);
        // A row's text is the word, two spaces, then the meaning.
        assertEquals("apple  n. 苹果", ((CheckBox) list.getChildAt(0)).getText().toString());
        assertEquals("river  n. 河流", ((CheckBox) list.getChildAt(1)).getText().toString());
        assertEquals(3, tabs.getTabCount());
        assertEquals("斩", action.getText().toString());
        // The first recorded call carries only the book id, 7.
        assertEquals(Arrays.asList(7), server.calls().get(0).args);

        // nothing ticked: a hint, nothing is sent
        action.performClick();
        assertEquals("请先选择单词", ShadowToast.getTextOfLatestToast());
        // The call count staying at 1 shows the empty click sent no request.
        assertEquals(1, server.calls().size());

        // tick apple and cut it: the server's answer moves it to the cut tab
        server.answer("cut_word_list", Arrays.asList(
                new WordListItem(101, 1), new WordListItem(102, 0), new WordListItem(103, 1)));
        ((CheckBox) list.getChildAt(0)).setChecked(true);
        action.performClick();
        waitFor(() -> list.getChildCount() == 1);
        LocalThriftServer.Call cut = server.calls().get(1);
        assertEquals("cut_word_list", cut.method);
        // The cut request carries the book id followed by the list of ticked topic ids.
        assertEquals(Arrays.asList(7, Collections.singletonList(101)), cut.args);
        tabs.getTabAt(1).select();
        // No wait follows the tab switch, so the rows are expected to be rebuilt during select
        // itself.
        assertEquals(2, list.getChildCount());
        assertEquals("取消斩", action.getText().toString());
        // The cut tab's first row is apple, and in this tab the action label reads "取消斩" instead
        // of "斩".
        assertTrue(((CheckBox) list.getChildAt(0)).getText().toString().startsWith("apple"));
    }

    private static void waitFor(Supplier<Boolean> condition) {
        // Each round advances the looper 20 ms and then sleeps 20 ms of real time; the helper
        // throws after about 20 seconds without the condition holding.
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
