/*
 * Plays the game show end to end against the local quiz server. The activity is built for real
 * while the test scripts the server's states (count down, question, reveal, finish), waiting on
 * the main looper for each screen the content fragment swaps in. The first test follows one round
 * from the waiting screen through a wrong answer saved by a revival card to the result. The second
 * sends a comment through a live chat server and waits for it to come back.
 */
package com.cyvofen.gameshow;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvofen.gameshow.content.ContentFragment;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.result.GameResultFragment;
import com.cyvofen.gameshow.topic.TopicFragment;
import com.cyvofen.gameshow.ui.ReviveDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;
import appserver.LiveChatRoutes;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameShowActivityTest {

    /**
     * A fresh local server per test, started in setUp and stopped in tearDown.
     */
    private ShowServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShowServer().start();
    }

    @After
    public void tearDown() {
        // The data manager is a singleton, so it is deinitialised before the server stops;
        // otherwise its heartbeat would keep going into the next test.
        GameShowDataMgr.getInstance().deinit();
        if (server != null) {
            server.stop();
        }
    }

    /** A finger's tap on the view, which a view that takes no clicks ignores. */
    private static void tap(View view) {
        if (view.isClickable()) {
            view.performClick();
        }
    }

    /**
     * True when any view under root shows text containing the string, matched without regard to
     * case as findViewsWithText does.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The comments as read, the two spaces after each name plain ones. */
    private static String lines(TextView list) {
        return list.getText().toString().replace('\u00a0', ' ');
    }

    @Test
    public void playsARoundFromTheCountDownToTheResult() throws Exception {
        long now = System.currentTimeMillis();
        // Both times lie a minute ahead, unlike ContentFragmentTest where the second is in the
        // past, so the player is not late and gets the waiting screen.
        server.hero.countDown(now + 60000, now + 60000);
        server.hero.setRevivalCards(1);
        server.hero.setTotalOnline(3);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameShowActivity.class);
        ActivityController<GameShowActivity> controller = Robolectric.buildActivity(GameShowActivity.class, intent).setup();
        ContentFragment content = (ContentFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.content_fragment);
        final FragmentManager fm = content.getChildFragmentManager();
        // The waiting screen is a ReviveFragment in the content fragment's child manager; waitFor
        // keeps draining the looper until it appears.
        ShowServer.waitFor("the waiting screen", () -> fm.findFragmentById(R.id.fragment_waiting) instanceof ReviveFragment);
        // Opening the show has reached the server as exactly one first entry.
        assertEquals(1, server.hero.getFirstEntries());

        now = System.currentTimeMillis();
        // Question number 1 with three options; the title shows the number as a "1. " prefix.
        server.hero.ask(1, "鲁尔工业区位于哪个国家？", Arrays.asList("德国", "法国", "美国"), 1, now + 1500, now + 11500);
        ShowServer.waitFor("the question", () -> fm.findFragmentByTag(TopicFragment.TAG) != null
                && fm.findFragmentByTag(TopicFragment.TAG).getView() != null);
        Fragment question = fm.findFragmentByTag(TopicFragment.TAG);
        assertEquals("1. 鲁尔工业区位于哪个国家？", text(question, R.id.question));
        assertTrue(fm.findFragmentById(R.id.fragment_waiting) == null);

        // B, the wrong answer; a second tap is too late, one answer a topic
        tap(question.getView().findViewById(R.id.option_1));
        tap(question.getView().findViewById(R.id.option_0));
        // The answer reaches the server off the main thread, so the test waits until the server
        // has recorded it.
        ShowServer.waitFor("the answer at the server", () -> !server.hero.getSubmits().isEmpty());

        now = System.currentTimeMillis();
        // After the reveal, the wrong answer uses up the single revival card set earlier.
        server.hero.reveal(now + 10000, now + 30000);
        // the wrong answer costs the revival card, which the revive dialog tells
        ShowServer.waitFor("the revive dialog", () -> fm.findFragmentByTag("ReviveDialog") != null
                && fm.findFragmentByTag("ReviveDialog").getView() != null);
        View revive = fm.findFragmentByTag("ReviveDialog").getView();
        assertTrue(shows(revive, "复活卡已使用") && shows(revive, "答错不出局，继续答题吧"));
        // One submit despite two taps: only the first tap counts.
        assertEquals(1, server.hero.getSubmits().size());
        // option_1 arrives as opt_index 2, so the index sent is one-based; had the later tap on
        // option_0 counted, it would be 1.
        assertEquals(2, server.hero.getSubmits().get(0).opt_index);

        // With finish(1, "100"), the result screen must show "¥100" and "1 人获奖".
        server.hero.finish(1, "100");
        ShowServer.waitFor("the result", () -> fm.findFragmentByTag(GameResultFragment.TAG) != null
                && fm.findFragmentByTag(GameResultFragment.TAG).getView() != null);
        View result = fm.findFragmentByTag(GameResultFragment.TAG).getView();
        assertTrue(shows(result, "¥100"));
        assertTrue(shows(result, "1 人获奖"));
        // Runs the rest of the lifecycle so the activity is destroyed before tearDown stops the
        // server.
        controller.pause().stop().destroy();
    }

    @Test
    public void aCommentGoesToTheLiveChatAndComesBackWithTheOthers() throws Exception {
        // A second server for the live chat, with one comment already published by another player.
        LiveChatRoutes chat = new LiveChatRoutes(AppServer.start());
        chat.publish("小红", "好难啊");
        long now = System.currentTimeMillis();
        server.hero.countDown(now + 60000, now + 60000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameShowActivity.class);
        ActivityController<GameShowActivity> controller = Robolectric.buildActivity(GameShowActivity.class, intent).setup();
        ContentFragment content = (ContentFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.content_fragment);
        // The comment panel is a child fragment of the content fragment, under R.id.comment.
        View comments = content.getChildFragmentManager().findFragmentById(R.id.comment).getView();
        TextView list = comments.findViewById(R.id.tv_comments);
        // The name and the message are joined by two spaces; lines() turns the non-breaking ones
        // into plain spaces so this plain-text match works.
        ShowServer.waitFor("the others' comment", () -> lines(list).contains("小红  好难啊"));

        comments.findViewById(R.id.iv_pop).performClick();
        ((EditText) comments.findViewById(R.id.et_comment)).setText("加油");
        comments.findViewById(R.id.go).performClick();
        // Two messages: the one published earlier and the player's.
        ShowServer.waitFor("the comment at the chat", () -> chat.getMessages().size() == 2);
        // The chat stores the nickname under n and the text under m.
        assertEquals("{n=小明, m=加油}", chat.getMessages().get(1).toString());
        // shown at once, then once more as the next poll (ten seconds on) hands it back
        ShowServer.waitFor("the comment back from the chat", () -> lines(list).split("小明  加油", -1).length > 2);
        controller.pause().stop().destroy();
    }
}
