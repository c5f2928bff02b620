/*
 * A Robolectric test drives the word book detail screen against an AppServer whose word book
 * routes are filled in per test. It checks the title, the first word order, the banner and the
 * request parameter. It then sorts the words from A to Z, and finally opens a book the routes
 * don't hold to check that an error toast appears and the page stays empty. A single controller
 * field tracks the live activity, and both start and tearDown destroy it so that at most one
 * screen is alive at a time.
 */
package com.cyvofen.main.word_book.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import appserver.AppServer;
import appserver.WordBookRoutes;
import profile.BookProfile;
import wordbook.BookWord;

@RunWith(RobolectricTestRunner.class)
public class WordBookDetailActivityTest {

    private AppServer server;
    private WordBookRoutes routes;
    private ActivityController<WordBookDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        // reset runs before the routes are attached, so nothing this test sets up is cleared by
        // it.
        server = AppServer.start();
        server.reset();
        routes = new WordBookRoutes(server);
    }

    @After
    public void tearDown() {
        // controller is null when no test called start; otherwise it holds the last screen opened.
        if (controller != null) controller.pause().stop().destroy();
    }

    private WordBookDetailActivity start(long bookId) {
        // A second start in the same test destroys the earlier screen first, so only the newest
        // one reacts to looper idling.
        if (controller != null) controller.pause().stop().destroy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordBookDetailActivity.class)
                .putExtra(WordBookDetailActivity.EXTRA_BOOK_ID, bookId);
        controller = Robolectric.buildActivity(WordBookDetailActivity.class, intent).setup();
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
        return controller.get();
    }

    @Test
    public void showsTheBookNewestFirstSortsItAndToastsAnUnknownBook() {
        routes.getBooks().put(3L, new BookProfile(3, "考研词汇", 3));
        // The expected first order (cloud, river, apple) follows the last BookWord argument in
        // descending order: 300, 200, 100.
        routes.getWords().put(3L, Arrays.asList(
                new BookWord(101, "river", "n. 河流", 200), new BookWord(102, "apple", "n. 苹果", 100),
                new BookWord(103, "cloud", "n. 云", 300)));
        routes.setExportBanner("导出单词活动进行中");

        WordBookDetailActivity activity = start(3);
        TextView title = activity.findViewById(R.id.word_book_title);
        LinearLayout list = activity.findViewById(R.id.word_book_words);
        // This waits for both the rows and the title, since each can fill in on its own.
        waitFor(() -> list.getChildCount() == 3 && title.getText().length() > 0);
        assertEquals("考研词汇（3 词）", title.getText().toString());
        assertEquals(Arrays.asList("cloud", "river", "apple"), words(list));
        TextView banner = activity.findViewById(R.id.word_book_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("导出单词活动进行中", banner.getText().toString());
        // The book id travels as the string "3" in the request's book_id parameter.
        assertEquals("3", server.lastRequest("/word_book/words").params.get("book_id"));

        // A to Z
        activity.findViewById(R.id.word_book_sort_3).performClick();
        // After the sort click, the rows are re-read until they read apple, cloud, river.
        waitFor(() -> words(list).equals(Arrays.asList("apple", "cloud", "river")));

        // a book the server doesn't know: its error is toasted, the page stays empty
        start(9);
        // Book 9 has no entries in the routes, so any toast is accepted as its error; the checks
        // below then read from the new controller's activity.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, ((LinearLayout) controller.get().findViewById(R.id.word_book_words)).getChildCount());
        assertEquals("", ((TextView) controller.get().findViewById(R.id.word_book_title)).getText().toString());
    }

    private static java.util.List<String> words(LinearLayout list) {
        java.util.List<String> words = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's text is cut at its first space, so "river n. 河流" yields "river"; every
            // child is assumed to be a TextView.
            words.add(((TextView) list.getChildAt(i)).getText().toString().split(" ")[0]);
        }
        return words;
    }

    private static void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Each round advances the looper 20 ms, then tests the condition, then sleeps 20 ms of
            // real time so background work can deliver results. After about 20 seconds it throws,
            // and an interrupt is also turned into an assertion failure.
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
