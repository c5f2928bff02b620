/*
 * Checks the short phrase download path. A user is signed in, stub word 31 is put on the local
 * server and the manager is asked to download that topic. The intent service it started is then
 * run. The test checks that the server was asked for the phrase assets with that topic id, that
 * the image and sentence audio were fetched, and that a record row was written to the topic
 * database.
 */
package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.JPG;
import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.putWord;
import static com.veldetro.andriod.card.download.DownloadTestSupport.runStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.veldetro.andriod.card.SavedUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AllCiyubianxiWordsDownloadIntentServiceTest {

    /**
     * Static, so one server serves the class and can be inspected after each run.
     */
    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void downloadsTheShortPhrasesAndKeepsTheirRecords() throws Exception {
        server.reset();
        SavedUser.signIn(app(), "token8");
        putWord(server, 31, JPG);
        DownloadManager manager = app().getmAllCiyubianWordsDownloadManager();
        manager.download(new ArrayList<Integer>(Arrays.asList(31)), app().getStrResServer(),
                new HashMap<Integer, ArrayList<String>>(), new HashMap<Integer, ArrayList<String>>(),
                "token8", 4, 1, new ArrayList<Integer>(), "");
        // Runs the service the manager started, so the assertions below see its finished work.
        runStarted(AllCiyubianxiWordsDownloadIntentService.class, manager);

        AppServer.Request request = server.lastRequest("get_short_phrase_assets");
        assertNotNull(request);
        assertEquals("31", request.params.get("short_phrase_topics_ids"));
        assertNotNull(server.lastRequest("/img/31.jpg"));
        assertNotNull(server.lastRequest("/s/31.mp3"));
        try (Cursor row = app().getTopicDBManager().getDb().rawQuery(
                "select ZWORD from ZSHORTPHRASETOPICRESOURCE where TOPIC = ?", new String[] {"31"})) {
            assertTrue(row.moveToFirst());
            // The row must hold the word that the stub record gives, apple.
            assertEquals("apple", row.getString(0));
        }
    }
}
