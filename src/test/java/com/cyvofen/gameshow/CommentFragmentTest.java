/*
 * Tests the comment panel against the local quiz server: opening the editor, keeping send disabled
 * for blank input, posting under the signed-in player's nickname and closing the editor
 * afterwards. A second test points the live chat at an AppServer, stops it so the first fetch
 * fails, then brings it back. It drives the RxJava computation clock until the published comment
 * shows, proving polling goes on after an error.
 */
package com.cyvofen.gameshow;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import appserver.AppServer;
import appserver.LiveChatRoutes;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    /**
     * Started before and stopped after each test; stop resets the RxJava schedulers, so one test's
     * timers cannot reach the next test's server.
     */
    private ShowServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShowServer().start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void postsTheCommentUnderThePlayersName() {
        CommentFragment fragment = new CommentFragment();
        Screens.host(fragment);
        View root = fragment.getView();
        EditText input = root.findViewById(R.id.et_comment);
        View go = root.findViewById(R.id.go);

        root.findViewById(R.id.iv_pop).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_edit).getVisibility());
        // Whitespace only counts as empty, so the send button stays disabled.
        input.setText("   ");
        assertFalse(go.isEnabled());

        input.setText("加油");
        go.performClick();
        Screens.idle();
        String comments = ((TextView) root.findViewById(R.id.tv_comments)).getText().toString();
        // The nickname is the one ShowServer gives the signed-in user.
        assertTrue(comments, comments.contains("小明") && comments.contains("加油"));
        assertEquals(View.GONE, root.findViewById(R.id.rl_edit).getVisibility());
    }

    @Test
    public void theCommentsStillComeAfterAFailedFetch() throws Exception {
        TestScheduler clock = new TestScheduler();
        // With a TestScheduler as the computation scheduler, the fragment's timed fetches fire
        // only when the test triggers or advances the clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        AppServer chat = AppServer.start();
        try {
            new LiveChatRoutes(chat).publish("小红", "冲啊");
            // Stopped right after publishing, so the first fetch cannot reach the chat and fails.
            chat.stop();
            CommentFragment fragment = new CommentFragment();
            Screens.host(fragment);
            clock.triggerActions();
            // the first fetch fails: its error comes back through the main looper
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(10);
            }
            Screens.idle();
            // A second round of triggered actions after the error lets anything the failure
            // scheduled on the clock start.
            clock.triggerActions();
            Screens.idle();

            chat.back();
            // Ten seconds on the test clock makes the next poll due, now with the chat back up.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            TextView comments = fragment.getView().findViewById(R.id.tv_comments);
            ShowServer.waitFor("the chat's comment", () -> {
                clock.triggerActions();
                return comments.getText().toString().contains("冲啊");
            });
        } finally {
            // Restores the real schedulers and clears the property named by
            // LiveChatRoutes.SETTING, even when an assertion fails, so other tests do not inherit
            // them.
            RxJavaHooks.reset();
            System.clearProperty(LiveChatRoutes.SETTING);
        }
    }
}
