/*
 * Checks ExamPatternManager's study rules against the local AppServer. The manager is one shared
 * instance, filled with a group of topic records and moved through doRight, doError, doZhan and
 * doCancelZhan by setting the current index. Answers sent online are read from the server's
 * batch_update_done_score request. With the local strategy on, answers are read from the device's
 * offline table for book 8 and from the strategy's own counts. Work done on other threads is
 * waited for with MainLooper.waitFor.
 */
package com.veldetro.andriod.card.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.cyvofen.client.algorithm.strategy.StrategyProxy;
import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.util.CopyResourceFileUtil;
import com.veldetro.andriod.card.util.thread.FinishOneProblemExampleInOffLineThread;

import appserver.AppServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The study rules the study screens rest on: answers, passes and what is sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ExamPatternManagerTest {

    /**
     * Shared by every test; update_done_score is routed once to answer status 1.
     */
    private static AppServer server;
    /**
     * A singleton, so its group and counts carry over between tests unless changeSyudyMode is
     * called, as the helper and clear do.
     */
    private final ExamPatternManager manager = ExamPatternManager.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        server.route("update_done_score", request -> "{\"status\":1}");
    }

    private void group(int... topicIds) {
        // Called before the records are added, so each group begins from the state the mode switch
        // leaves, not from the previous test's group.
        manager.changeSyudyMode();
        for (int id : topicIds) {
            OneProblemInfoRecord record = new OneProblemInfoRecord();
            record.setTopic_id(id);
            manager.getOneGroupProblemInfoRecordArrayList().add(record);
        }
    }

    @After
    public void clear() {
        manager.changeSyudyMode();
    }

    @Test
    public void rightWrongAndPassedAnswersAreCountedAndTheGroupIsSent() throws Exception {
        server.reset();
        VeldetroApplication.getInstance().setUserInfoSession("token");
        group(1, 2, 3);
        // Three words are left for today; each learned word takes one off, so 3 becomes 2 after
        // the first right answer and 1 after the second word.
        manager.setiLeftWordCount(3);

        // A timer of 4 is sent later as used_time "4" for topic 1.
        manager.setiDoExampleTimer(4);
        ExamplePostResultJsonRecord right = manager.doRight();
        assertTrue(right.isbUsccess());
        assertEquals(2, right.getiTodayLeftWordCount());
        assertTrue(manager.isCurRight());

        // On the second word a wrong answer followed by a right one leaves isCurRight false,
        // because the word was not right the first time.
        manager.setiCurExampleIndex(1);
        manager.doError();
        manager.doRight();
        assertFalse(manager.isCurRight());
        // a new word answered wrong is learned too
        assertEquals(1, manager.getiLeftWordCount());

        manager.setiCurExampleIndex(2);
        // Passing the third word adds its id to the pass list and leaves no word of the group
        // unstudied.
        manager.doZhan(manager.getCurProblemRecord());
        assertEquals(Arrays.asList(3), manager.getNextZhanTopicIdList());
        assertEquals(0, manager.getiOneGroupProblemNotStudyCount());

        // the group's last answer sent the group
        MainLooper.waitFor(() -> server.lastRequest("batch_update_done_score") != null);
        String sent = server.lastRequest("batch_update_done_score").params.get("arr_done_record");
        // The sent string is the assertion message, so a failure shows what was actually sent.
        assertTrue(sent, sent.contains("\"word_topic_id\":\"1\"") && sent.contains("\"used_time\":\"4\""));
        assertTrue(sent, sent.contains("\"word_topic_id\":\"2\""));
        // Only topic 2 was answered wrong, so it alone is in the error list.
        assertEquals(1, manager.getCurWordFriendErrorTopicList().size());
    }

    @Test
    public void withNoProblemShownNothingIsAnsweredAndLookingBackStopsAtTheGroupsStart() {
        group(5, 6);
        // An index of -1 means no problem is shown; both answers then return null instead of
        // acting.
        manager.setiCurExampleIndex(-1);
        assertNull(manager.doRight());
        assertNull(manager.doKnowAnswer());

        manager.setiCurExampleIndex(1);
        manager.setiPreExampleIndex(0);
        assertEquals(5, manager.getPreProblemRecord().getTopic_id());
        assertFalse(manager.isLastPreExampleIndex(1));
        // Going back from index 1 reaches index 0 once; a second step back would pass the group's
        // start, so it returns false.
        assertTrue(manager.doWordRadioPre());
        assertFalse(manager.doWordRadioPre());
    }

    @Test
    public void withTheLocalStrategyEachAnswerIsHeardByItAndKeptOnTheDeviceAsItScoresIt() {
        VeldetroApplication app = VeldetroApplication.getInstance();
        // Copies the program's resource files to the device before book 8's offline table is
        // created; kept() reads that table as ts_offline_dotopic_sync_ids_08.
        CopyResourceFileUtil.copyAPKResourceToSD(app);
        app.setiBookSelectId(8);
        app.createCurBookOffLineTable(8);
        RoadMap book = new RoadMap();
        for (int id = 1; id <= 3; id++) {
            book.getRoadMap().add(new Problem(id));
        }
        StrategyProxy strategy = new StrategyProxy();
        // The strategy gets a road map of problems 1 to 3 and no other problems, and its next
        // three problems become the group.
        strategy.build(book, new ArrayList<Problem>(), 3, 0, MilestoneStatus.REVIEW);
        app.setStrategyProxy1(strategy);
        // With this flag set, answers are given to the local strategy and written to the offline
        // table rather than sent.
        app.setbNeedUseLocalStudyStrategyToOffLineStudy(true);
        manager.changeSyudyMode();
        for (Problem problem : strategy.getNext(0, 3)) {
            OneProblemInfoRecord record = new OneProblemInfoRecord();
            record.setTopic_id(problem.getId());
            record.setProblem1(problem);
            manager.getOneGroupProblemInfoRecordArrayList().add(record);
        }

        // two wrong picks, then the right one: a new word done wrong, with its two errors
        manager.doError();
        manager.doError();
        // Waiting for topic 1's row lets its offline write land before the next answer is given.
        MainLooper.waitFor(() -> kept().contains("1:-1:1"));
        manager.doRight();
        // passed, and the pass taken back
        OneProblemInfoRecord passed = manager.getCurProblemRecord();
        manager.doZhan(passed);
        MainLooper.waitFor(() -> kept().contains("2:-1:0"));
        manager.doCancelZhan(passed);
        // right the first time
        manager.doRight();

        // Final rows are topic:score:errors, where topic 1 ends at 0 with two errors, topic 2,
        // passed and taken back, at 4, and topic 3 at 1. Waiting until no offline finishing thread
        // is alive means the strategy's counts are read only after every write.
        MainLooper.waitFor(() -> kept().equals("[1:0:2, 2:4:0, 3:1:0]") && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread instanceof FinishOneProblemExampleInOffLineThread));
        // the two done are asked again today; the one passed and taken back is not
        assertEquals(0, strategy.getNewStudyCount());
        assertEquals(2, strategy.getReviewCount());
    }

    /** The answers kept on the device for book 8: topic id, score, errors. */
    private static String kept() {
        List<String> rows = new ArrayList<String>();
        try (Cursor cursor = VeldetroApplication.getInstance().getTopicProblemDBManager().getDb().rawQuery(
                "select topic_id, topic_obn, err_num from ts_offline_dotopic_sync_ids_08 order by topic_id", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(0) + ":" + cursor.getInt(1) + ":" + cursor.getInt(2));
            }
        }
        return rows.toString();
    }
}
