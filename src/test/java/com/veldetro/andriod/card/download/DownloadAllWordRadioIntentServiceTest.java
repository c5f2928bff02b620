/*
 * Checks that the download manager for all word radio cards, run through
 * DownloadAllWordRadioIntentService, fetches the cards' records from the server's /word_fm/ route,
 * stores them in the word-station table and saves each card's high-quality audio. Each test resets
 * the shared server, signs a user in, puts the cards on the server with putWordRadio, queues their
 * ids on the manager, and then hands over to runStarted. runStarted takes the intent the manager
 * started, runs the service on it and waits until the manager's jobs have ended.
 */
package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.putWordRadio;
import static com.veldetro.andriod.card.download.DownloadTestSupport.runStarted;
import static com.veldetro.andriod.card.download.DownloadTestSupport.sdFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.veldetro.andriod.card.SavedUser;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadAllWordRadioIntentServiceTest {

    /**
     * Started once for the class, so each test calls reset first; otherwise routes and recorded
     * requests from an earlier test would be seen by lastRequest.
     */
    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void aCardTheServerDoesNotKnowLeavesTheNextOnesDownloaded() throws Exception {
        server.reset();
        SavedUser.signIn(app(), "token73");
        putWordRadio(server, 73);
        DownloadManager manager = app().getmWordAllRadioDownloadManager();
        // 72 comes first but the server has no record of it
        manager.downloadWordRadio(new ArrayList<Integer>(Arrays.asList(72, 73)), app().getStrResServer(), "token73", 7, 1);
        // runStarted asserts that the next started service is this class, runs it on that intent,
        // and returns only when no fetch thread is alive, the main looper is idle and nothing is
        // queued.
        runStarted(DownloadAllWordRadioIntentService.class, manager);

        // 4000 is the size putWordRadio gives /fm/73h.mp3, and on the device the file ends in
        // .cyvofen; an equal length shows card 73's whole high-quality audio was saved even though
        // 72 came first and failed.
        assertEquals(4000, sdFile("fm/73h.cyvofen").length());
        // An empty queue shows the unknown id was dropped rather than left queued.
        assertEquals(0, manager.getProvider().getQueuedDownloads().size());
    }

    @Test
    public void fetchesTheRadiosCardsStoresThemAndDownloadsTheirAudio() throws Exception {
        server.reset();
        SavedUser.signIn(app(), "token71");
        putWordRadio(server, 71);
        DownloadManager manager = app().getmWordAllRadioDownloadManager();
        manager.downloadWordRadio(new ArrayList<Integer>(Arrays.asList(71)), app().getStrResServer(), "token71", 7, 1);
        runStarted(DownloadAllWordRadioIntentService.class, manager);

        AppServer.Request cards = server.lastRequest("/word_fm/");
        assertNotNull(cards);
        // The card ids travel in the tapescript_ids parameter; with one card queued the value is
        // exactly "71".
        assertEquals("71", cards.params.get("tapescript_ids"));
        assertEquals(4000, sdFile("fm/71h.cyvofen").length());
        // Reading the row back by ws_id shows the word and word_cn fields of the fetched record
        // were written to the ws_word and ws_word_cn columns.
        try (Cursor row = app().getWordRadioTopicDBManager().getDb().rawQuery(
                "select ws_word, ws_word_cn from ts_word_station_data_all where ws_id = ?", new String[] {"71"})) {
            assertTrue(row.moveToFirst());
            assertEquals("apple", row.getString(0));
            assertEquals("苹果", row.getString(1));
        }
    }
}
