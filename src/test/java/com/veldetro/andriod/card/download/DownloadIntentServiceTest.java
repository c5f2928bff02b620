/*
 * Checks the word-topic download path. DownloadManager.download queues topic ids and starts
 * DownloadIntentService, which asks get_word_topic_assets for the records and then fetches each
 * record's image and sentence audio to the device. The download helper drives this the way the
 * program does and returns the manager's provider, whose completed list tells whether a topic's
 * resource files failed. Other tests check that a stopped manager makes the service stop itself,
 * and that an image file holding no image is discarded.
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
import static org.robolectric.Shadows.shadowOf;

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
public class DownloadIntentServiceTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /**
     * Runs before every test, so lastRequest only sees requests made by the current test.
     */
    @Before
    public void reset() {
        server.reset();
    }

    /** A group's words downloaded the way the program asks for them. */
    static DownloadProvider download(int topicId) throws Exception {
        DownloadManager manager = app().getDownloadManager();
        manager.download(new ArrayList<Integer>(Arrays.asList(topicId)), app().getStrResServer(),
                new HashMap<Integer, ArrayList<String>>(), new HashMap<Integer, ArrayList<String>>(),
                "token1", 2, 3, new ArrayList<Integer>(), "");
        // Waits for the record fetch and for every file job it queued, so the assertions below see
        // finished work.
        runStarted(DownloadIntentService.class, manager);
        return manager.getProvider();
    }

    @Test
    public void downloadsEachWordsRecordAndFilesFromTheServer() throws Exception {
        putWord(server, 12, JPG);
        DownloadProvider provider = download(12);

        AppServer.Request records = server.lastRequest("get_word_topic_assets");
        assertNotNull(records);
        assertEquals("12", records.params.get("word_topics_ids"));
        // The token given to download must be passed on to the server with the records request.
        assertEquals("token1", records.params.get("access_token"));
        // The image is only required to be non-empty, while the sentence audio must match the 2048
        // bytes putWord serves; the 512-byte word audio is not checked here.
        assertTrue(sdFile("img/12.cyvofen").length() > 0);
        assertEquals(2048, sdFile("s/12.cyvofen").length());
        assertEquals(1, provider.getCompletedDownloads().size());
        // One completed entry per queued topic, and its failure flag stays clear when every file
        // arrived.
        assertFalse(provider.getCompletedDownloads().get(0).isbResFileDownloadFailed());
    }

    @Test
    public void stoppingTheDownloadsStopsThisService() throws Exception {
        DownloadManager manager = app().getDownloadManager();
        manager.download(new ArrayList<Integer>(Arrays.asList(90)), app().getStrResServer(),
                new HashMap<Integer, ArrayList<String>>(), new HashMap<Integer, ArrayList<String>>(),
                "token1", 2, 1, new ArrayList<Integer>(), "");
        // Takes the intent the download call started off the queue, so that runStarted below gets
        // the one sent after stop() and still finds it aimed at DownloadIntentService.
        shadowOf(app()).getNextStartedService();
        manager.stop();
        DownloadIntentService service = runStarted(DownloadIntentService.class, manager);

        // After stop(), handling the intent ends with the service stopping itself, and topic 90 is
        // no longer queued.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, manager.getProvider().getQueuedDownloads().size());
    }

    @Test
    public void anImageThatIsNoImageIsThrownAway() throws Exception {
        putWord(server, 13, "not a picture".getBytes());
        DownloadProvider provider = download(13);

        // The image was requested and its bytes received, yet no file is kept: "not a picture" is
        // rejected after download and the topic's completed entry is flagged as failed.
        assertNotNull(server.lastRequest("/img/13.jpg"));
        assertFalse(sdFile("img/13.cyvofen").exists());
        assertTrue(provider.getCompletedDownloads().get(0).isbResFileDownloadFailed());
    }
}
