package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ExampleWordFriendGroupActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        server.groups.putWordFriends(StudyGroup.problems(server));
    }

    @Test
    public void studiesTheGroupToItsEndThenChecksIn() {
        ExampleWordFriendGroupActivity activity = StudyGroup.start(ExampleWordFriendGroupActivity.class, 4);
        StudyGroup.study(activity, activity::displayNextExample);

        // the group is done: the check-in opens, the screen leaves, the answers went to the server
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        MainLooper.waitFor(() -> server.lastRequest("batch_update_done_score") != null);
        String sent = server.lastRequest("batch_update_done_score").params.get("arr_done_record");
        assertTrue(sent, sent.contains("\"word_topic_id\":\"11\"") && sent.contains("\"word_topic_id\":\"13\""));
    }
}
