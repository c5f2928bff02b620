/*
 * Tests the new-words list screen against two local servers. AppServer with StudyRoutes serves the
 * marked-word lists over HTTP, and LocalThriftServer, wired in through DnsConfig, answers and
 * records the Thrift cut call. The screen is built with Compose, so find walks the semantics tree
 * of every window's Compose root and click runs a node's click action directly. Both helpers
 * advance the main looper, and waitFor polls them in real time until background loads land. Only
 * one screen is kept alive at a time through the current controller, because find would otherwise
 * match nodes in an older window.
 */
package com.cyvofen.main.examassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.lifecycle.Lifecycle;

import com.cyvofen.main.examassistant.data.MarkedWord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import com.cyvofen.main.wordlistv2.repo.RemoteImpl;
import appserver.AppServer;
import appserver.StudyRoutes;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.WordListItem;

@RunWith(RobolectricTestRunner.class)
public class NewWordsActivityTest {

    private AppServer server;
    private StudyRoutes study;
    private LocalThriftServer studyService;

    @Before
    public void setUp() throws Exception {
        // The server is reset and its routes are rebuilt for each test, so no marked words or
        // recorded requests carry over.
        server = AppServer.start();
        server.reset();
        study = new StudyRoutes(server);
        studyService = new LocalThriftServer();
        // Points the client's Thrift host list at the local service, so the screen's RPCs reach it
        // and are recorded.
        DnsConfig.getInstance().applyServerInfos(studyService.hosts());
    }

    @After
    public void tearDown() throws Exception {
        // Any screen still open is torn down before the Thrift service stops.
        if (current != null) current.pause().stop().destroy();
        studyService.stop();
        AppServer.start();
    }

    /**
     * Controller of the screen most recently started by start, or null before the first call.
     */
    private ActivityController<NewWordsActivity> current;

    /** Starts the screen the way its callers do, after closing the one before. */
    private NewWordsActivity start(boolean allWords) {
        // Closes the previous screen first, because find searches all windows and would otherwise
        // see its nodes. The new screen is built with the all-words flag and book 7, and it must
        // reach RESUMED before it is returned.
        if (current != null) current.pause().stop().destroy();
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra(NewWordsActivity.EXTRA_ALL_WORDS, allWords)
                .putExtra(NewWordsActivity.EXTRA_BOOK_ID, 7);
        current = Robolectric.buildActivity(NewWordsActivity.class, intent).setup();
        assertEquals(Lifecycle.State.RESUMED, current.get().getLifecycle().getCurrentState());
        return current.get();
    }

    @Test
    public void showsMarkedWordsOpensWikiRemovesMarkedWordsAndShowsEmptyLists() {
        // the current list, empty
        start(false);
        // The current-list screen starts empty, and its first request sends index 0.
        waitFor(() -> find("还没有从文章中添加生词") != null);
        assertNotNull(find("本篇生词"));
        assertEquals("0", server.lastRequest("/exam_assistant/marked_words").params.get("index"));

        // Two marked words are put under key 3 of the study routes before the all-words screen
        // loads them.
        study.getMarkedWords().put(3, new ArrayList<>(Arrays.asList(
                new MarkedWord(101, "apple", "n. 苹果", "", 1_700_000_000_000L, null),
                new MarkedWord(102, "banana", "n. 香蕉", "", 1_700_000_000_000L, null))));
        // Starting again closes the empty screen and builds a new one that loads the marked words.
        NewWordsActivity activity = start(true);
        waitFor(() -> find("apple") != null);
        assertNotNull(find("真题生词本"));
        assertNotNull(find("banana"));
        assertNotNull(find("n. 苹果"));

        // a tap on a word opens its wiki page
        click("apple");
        // The wiki is started from the application, so the intent is read from the application's
        // shadow; it carries the word's id as topic_id.
        Intent wiki = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.cyvofen.main.wikiv2.lookup.WordWikiActivity", wiki.getComponent().getClassName());
        assertEquals(101, wiki.getIntExtra("topic_id", 0));

        // delete with nothing marked: nothing is sent, both words stay
        RemoveWordAction remove = new RemoveWordAction(activity, new RemoteImpl());
        // With nothing selected, the remove action sends no Thrift call, and only the two list
        // loads have reached the HTTP server.
        remove.invoke();
        idle(200);
        assertTrue(studyService.calls().isEmpty());
        assertEquals(2, server.requests().size());
        assertNotNull(find("apple"));

        // edit mode, mark apple, delete: the server cuts it from book 7 and the list drops it
        studyService.answer("cut_word_list", Collections.singletonList(new WordListItem(101, 1)));
        // The cut reply is queued before edit mode is turned on; clicking the node described as
        // mark 101 selects word 101 in the screen's selection map.
        activity.setEditMode(true);
        click("mark 101");
        assertEquals(Boolean.TRUE, NewWordsActivity.Companion.selectionMap(activity).get(101));
        remove.invoke();
        // Waits until the list redraws without apple, then checks the one recorded call: book 7
        // and a list holding only id 101.
        waitFor(() -> find("apple") == null);
        LocalThriftServer.Call cut = studyService.calls().get(0);
        assertEquals("/rpc/user_study", cut.service);
        assertEquals("cut_word_list", cut.method);
        assertEquals(Arrays.asList(7, Collections.singletonList(101)), cut.args);
        assertNotNull(find("banana"));

        // a load that fails ends in the empty view too
        System.setProperty(AppServer.SETTING, "http://127.0.0.1:1");
        // With the server setting changed just above, the load of this new screen fails, and it
        // must end on the all-words empty message.
        start(true);
        waitFor(() -> find("还没有任何生词，去真题中添加") != null);
    }




    /**
     * Finds the node for text, fails with text as the message if there is none, runs the node's
     * click action, and gives the looper 50 ms to handle it.
     */
    private void click(String text) {
        SemanticsNode node = find(text);
        assertNotNull(text, node);
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        idle(50);
    }

    /** The first node, in any window, whose text or description is [text]. */
    private SemanticsNode find(String text) {
        // Lets 20 ms of main-looper time pass, then checks each window root in order and returns
        // the first match, or null when no window shows the text.
        idle(20);
        for (View root : roots()) {
            SemanticsNode found = find(composeRoot(root), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Breadth-first search of the unmerged semantics tree under one Compose root, using the list
     * as a queue. A node matches when one of its text entries equals text exactly or its content
     * descriptions contain it, and the match is returned through clickable. A view that is not a
     * Compose root gives null.
     */
    private static SemanticsNode find(View view, String text) {
        if (!(view instanceof ViewRootForTest)) return null;
        // Robolectric draws no frames: lay out what the last recomposition changed
        ((ViewRootForTest) view).measureAndLayoutForTest();
        List<SemanticsNode> nodes = new ArrayList<>();
        nodes.add(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        while (!nodes.isEmpty()) {
            SemanticsNode node = nodes.remove(0);
            List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (texts != null) for (AnnotatedString t : texts) if (t.getText().equals(text)) return clickable(node);
            if (descriptions != null && descriptions.contains(text)) return clickable(node);
            nodes.addAll(node.getChildren());
        }
        return null;
    }

    /**
     * Walks up from the node itself through its parents and returns the first one that has a click
     * action, so text inside a clickable row resolves to the row; if none has one, the node itself
     * is returned.
     */
    private static SemanticsNode clickable(SemanticsNode node) {
        for (SemanticsNode n = node; n != null; n = n.getParent()) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) return n;
        }
        return node;
    }

    /**
     * Depth-first search of a view tree for the first view that is a Compose test root, or null
     * when none is found.
     */
    private static View composeRoot(View view) {
        if (view instanceof ViewRootForTest) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = composeRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads WindowManagerGlobal's private list of window root views by reflection and copies it,
     * so windows opened or closed later do not change the list being looped over; a reflection
     * failure ends the test with AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Advances main-looper time by millis without any real wait.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls the condition every 20 ms of real time for up to 20 seconds, then fails with "timed
     * out". Conditions built on find also advance the main looper on each poll, so posted results
     * keep being handled while the loop waits.
     */
    private void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
