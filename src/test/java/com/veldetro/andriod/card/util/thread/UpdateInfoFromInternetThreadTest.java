package com.veldetro.andriod.card.util.thread;

import static org.junit.Assert.assertEquals;

import com.veldetro.andriod.card.VeldetroApplication;

import appserver.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoFromInternetThreadTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        server.route("add_word_comment", request -> "{\"status\":1}");
    }

    @Test
    public void theWordFriendScreensFeedbackReachesTheServer() throws Exception {
        VeldetroApplication.getInstance().setUserInfoSession("token");
        // as the word-friend screen sends it: its text and the problem's topic id
        UpdateInfoFromInternetThread thread = new UpdateInfoFromInternetThread(null, 57);
        thread.setiProductId(88);
        thread.setStrFeedBackText("the picture is wrong");
        thread.setStrTypeText("word_friend");
        thread.start();
        thread.join(10000);

        Map<String, String> sent = server.lastRequest("add_word_comment").params;
        assertEquals("88", sent.get("word_topic_id"));
        assertEquals("word_friend", sent.get("comment_type"));
        assertEquals("the picture is wrong", sent.get("comment_content"));
    }
}
