/*
 * Checks the per-word download service for a selected book. Before each test the server is reset,
 * a user is signed in and book 3 is selected. downloadAll hands the ids to the manager and runs
 * the intent service it started. Each test then reads the server's requests, the files under the
 * SD path and the manager's completed downloads.
 */
package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.JPG;
import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.putWord;
import static com.veldetro.andriod.card.download.DownloadTestSupport.runStarted;
import static com.veldetro.andriod.card.download.DownloadTestSupport.sdFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.veldetro.andriod.card.SavedUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AllWordsDownloadIntentServiceTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Before
    public void signIn() {
        server.reset();
        SavedUser.signIn(app(), "token7");
        app().setiBookSelectId(3);
    }

    private DownloadManager downloadAll(Integer... ids) throws Exception {
        DownloadManager manager = app().getmAllWordsDownloadManager();
        manager.download(new ArrayList<Integer>(Arrays.asList(ids)), app().getStrResServer(),
                new HashMap<Integer, ArrayList<String>>(), new HashMap<Integer, ArrayList<String>>(),
                "token7", 0, 2, new ArrayList<Integer>(), "");
        runStarted(AllWordsDownloadIntentService.class, manager);
        return manager;
    }

    @Test
    public void downloadsTheBooksWordsFromTheStaticServer() throws Exception {
        putWord(server, 21, JPG);
        DownloadManager manager = downloadAll(21);

        AppServer.Request record = server.lastRequest("word_topic_asset_21");
        assertNotNull(record);
        // The record request carries the selected book's id, 3, as word_level_id.
        assertEquals("3", record.params.get("word_level_id"));
        assertTrue(sdFile("img/21.cyvofen").length() > 0);
        assertEquals(512, sdFile("w/21.cyvofen").length());
        // One completed entry for the one word asked for.
        assertEquals(1, manager.getProvider().getCompletedDownloads().size());
    }

    @Test
    public void aWordTheServerDoesNotKnowFailsAlone() throws Exception {
        putWord(server, 21, JPG);
        // Word 99 has no stub, so only word 21 can complete; the checks show that 99 failing
        // leaves 21's files and completion in place.
        DownloadManager manager = downloadAll(21, 99);

        assertNotNull(server.lastRequest("word_topic_asset_99"));
        assertFalse(sdFile("img/99.cyvofen").exists());
        assertTrue(sdFile("img/21.cyvofen").exists());
        // The count stays at 1, so the failed word is not counted as completed.
        assertEquals(1, manager.getProvider().getCompletedDownloads().size());
    }
}
