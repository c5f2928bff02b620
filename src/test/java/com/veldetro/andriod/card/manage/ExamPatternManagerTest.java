package com.veldetro.andriod.card.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.testing.MainLooper;

import appserver.AppServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The study rules the study screens rest on: answers, passes and what is sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ExamPatternManagerTest {

    private static AppServer server;
    private final ExamPatternManager manager = ExamPatternManager.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        server.route("update_done_score", request -> "{\"status\":1}");
    }

    private void group(int... topicIds) {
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
        manager.setiLeftWordCount(3);

        manager.setiDoExampleTimer(4);
        ExamplePostResultJsonRecord right = manager.doRight();
        assertTrue(right.isbUsccess());
        assertEquals(2, right.getiTodayLeftWordCount());
        assertTrue(manager.isCurRight());

        manager.setiCurExampleIndex(1);
        manager.doError();
        manager.doRight();
        assertFalse(manager.isCurRight());
        // a new word answered wrong is learned too
        assertEquals(1, manager.getiLeftWordCount());

        manager.setiCurExampleIndex(2);
        manager.doZhan(manager.getCurProblemRecord());
        assertEquals(Arrays.asList(3), manager.getNextZhanTopicIdList());
        assertEquals(0, manager.getiOneGroupProblemNotStudyCount());

        // the group's last answer sent the group
        MainLooper.waitFor(() -> server.lastRequest("batch_update_done_score") != null);
        String sent = server.lastRequest("batch_update_done_score").params.get("arr_done_record");
        assertTrue(sent, sent.contains("\"word_topic_id\":\"1\"") && sent.contains("\"used_time\":\"4\""));
        assertTrue(sent, sent.contains("\"word_topic_id\":\"2\""));
        assertEquals(1, manager.getCurWordFriendErrorTopicList().size());
    }

    @Test
    public void withNoProblemShownNothingIsAnsweredAndLookingBackStopsAtTheGroupsStart() {
        group(5, 6);
        manager.setiCurExampleIndex(-1);
        assertNull(manager.doRight());
        assertNull(manager.doKnowAnswer());

        manager.setiCurExampleIndex(1);
        manager.setiPreExampleIndex(0);
        assertEquals(5, manager.getPreProblemRecord().getTopic_id());
        assertFalse(manager.isLastPreExampleIndex(1));
        assertTrue(manager.doWordRadioPre());
        assertFalse(manager.doWordRadioPre());
    }
}
