/*
 * Runs UpdateInfoFromInternetThread against an AppServer started once for the class, then checks
 * the requests the server recorded and the messages the thread sent to a handler on the main
 * looper. The constructor's second argument selects the job (57, 46, 17, 62, 8 and 64 here), and
 * setters supply its inputs. run starts the thread, waits for it and idles the main looper so its
 * messages reach the collecting handler. All tests share one server, so lastRequest reads the
 * latest request to a path from any test.
 */
package com.veldetro.andriod.card.util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.util.DBHelper;

import appserver.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoFromInternetThreadTest {

    /**
     * Shared by every test in the class and never stopped here.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        // The comment call's answer is given explicitly as a status of 1.
        server.route("add_word_comment", request -> "{\"status\":1}");
    }

    /** Runs the thread and returns the messages its handler got, in order. */
    private static List<Message> run(UpdateInfoFromInternetThread thread, List<Message> got) throws Exception {
        thread.start();
        // Waits up to ten seconds and does not fail on timeout; a slow thread shows up later as a
        // missing request or message.
        thread.join(10000);
        // The thread's messages are only queued until the main looper runs them.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    private static Handler collecting(List<Message> got) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles the message after handleMessage returns, so a copy is kept.
                got.add(Message.obtain(msg));
            }
        };
    }

    @Test
    public void theWordFriendScreensFeedbackReachesTheServer() throws Exception {
        VeldetroApplication.getInstance().setUserInfoSession("token");
        // as the word-friend screen sends it: its text and the problem's topic id
        UpdateInfoFromInternetThread thread = new UpdateInfoFromInternetThread(null, 57);
        // The server receives this product id, 88, as word_topic_id, not the job's 57.
        thread.setiProductId(88);
        thread.setStrFeedBackText("the picture is wrong");
        thread.setStrTypeText("word_friend");
        thread.start();
        // No idle is needed because no handler waits for messages.
        thread.join(10000);

        Map<String, String> sent = server.lastRequest("add_word_comment").params;
        assertEquals("88", sent.get("word_topic_id"));
        assertEquals("word_friend", sent.get("comment_type"));
        assertEquals("the picture is wrong", sent.get("comment_content"));
    }

    @Test
    public void theWordListsPassAndUnpassReachTheServerAndComeBackUnderTheirMessages() throws Exception {
        VeldetroApplication.getInstance().setUserInfoSession("token");
        List<Message> got = new ArrayList<Message>();
        UpdateInfoFromInternetThread pass = new UpdateInfoFromInternetThread(collecting(got), 46);
        pass.setUnPassTopicId(88);
        UpdateInfoFromInternetThread unpass = new UpdateInfoFromInternetThread(collecting(got), 17);
        unpass.setUnPassTopicId(89);
        // The two runs happen in turn, so got holds pass's message before unpass's.
        run(pass, got);
        run(unpass, got);

        assertEquals("88", server.lastRequest("/api/word_topics/pass").params.get("word_topic_id"));
        assertEquals("89", server.lastRequest("/api/word_topics/unpass").params.get("word_topic_id"));
        // Each job is expected to report under its own code: 321 after pass and 370, with a parsed
        // result, after unpass.
        assertEquals(321, got.get(0).what);
        assertEquals(370, got.get(1).what);
        assertTrue(got.get(1).obj instanceof ExamplePostResultJsonRecord);
    }

    @Test
    public void theOfflineAnswersAreSentOnceAndThenCountAsSent() throws Exception {
        VeldetroApplication app = VeldetroApplication.getInstance();
        SavedUser.signIn(app, "token");
        // Creates the offline table for book 5, which the insert below names with the suffix _05.
        app.createCurBookOffLineTable(5);
        DBHelper problems = app.getTopicProblemDBManager();
        for (int topic : new int[] {101, 102}) {
            // Two answered topics, 101 and 102, both with sync_state 0, i.e. not yet sent.
            problems.getDb().execSQL("insert into ts_offline_dotopic_sync_ids_05 (topic_id, topic_obn, topic_day, total_time,"
                    + " do_num, err_num, sync_state, is_today_new, last_do_time) values (?, 3, 1, 4, 1, 0, 0, 1, 0)",
                    new Object[] {topic});
        }
        List<Message> got = new ArrayList<Message>();
        // The same job runs twice for book 5; the second run finds nothing left to send.
        for (int i = 0; i < 2; i++) {
            UpdateInfoFromInternetThread post = new UpdateInfoFromInternetThread(collecting(got), 62);
            post.setiSelectBookId(5);
            run(post, got);
        }

        assertEquals(460, got.get(0).what);
        assertEquals(460, got.get(1).what);
        // Exactly one sync request means the second run sent nothing.
        assertEquals(1, server.requests().stream().filter(r -> r.path.contains("/api/sync_done_score")).count());
        String sent = server.lastRequest("/api/sync_done_score").params.get("arr_done_record");
        assertTrue(sent, sent.contains("101") && sent.contains("102"));
        // After the upload, no offline study for book 5 is left to count.
        assertEquals(0, problems.getAllOfflineStudyCount(5));
    }

    @Test
    public void whatCannotBeDoneIsToldToTheScreen() throws Exception {
        // An empty session stands in for the user being signed out.
        VeldetroApplication.getInstance().setUserInfoSession("");
        List<Message> got = new ArrayList<Message>();
        // no session: today's review can't be reset; no record: no offline plan is laid out
        run(new UpdateInfoFromInternetThread(collecting(got), 8), got);
        run(new UpdateInfoFromInternetThread(collecting(got), 64), got);

        // The first job reports 214 and the second 466 instead of carrying out their work.
        assertEquals(214, got.get(0).what);
        assertEquals(466, got.get(1).what);
    }
}
