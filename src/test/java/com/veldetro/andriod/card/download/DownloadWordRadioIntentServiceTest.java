package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.putWordRadio;
import static com.veldetro.andriod.card.download.DownloadTestSupport.runStarted;
import static com.veldetro.andriod.card.download.DownloadTestSupport.sdFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Checks the download of the current word radio card's audio. The download helper builds the card
 * the way the radio screen keeps it, registers it in the application's map under its id and queues
 * it on the word radio manager. DownloadWordRadioIntentService is then run through runStarted. The
 * returned ExampleRecord is the same object that was registered, so the tests read its finish flag
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadWordRadioIntentServiceTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /**
     * Each test starts with an empty server and a signed-in user, so the audio requests go out
     * under token6.
     */
    @Before
    public void signIn() {
        server.reset();
        SavedUser.signIn(app(), "token6");
    }

    /** The radio's current card, as the radio screen keeps it, then its audio downloaded. */
    private ExampleRecord download(int cardId) throws Exception {
        ExampleRecord example = new ExampleRecord();
        example.setExampleID(cardId);
        example.setStrWord("apple");
        // The high-quality path is set as the sentence audio and the low-quality one as the
        // second; the tests expect the high one to be requested.
        example.setStrSentenceVideo("/fm/" + cardId + "h.mp3");
        example.setStrSentence2Video("/fm/" + cardId + ".mp3");
        OneProblemInfoRecord card = new OneProblemInfoRecord();
        card.setExampleRecord(example);
        // The card is put in the application's map under its id before the download is queued, and
        // the assertions read the finish flag from this same record.
        app().getOneProblemInfoWordRadioRecord().put(cardId, card);
        DownloadManager manager = app().getmWordRadioDownloadManager();
        manager.downloadWordRadio(new ArrayList<Integer>(Arrays.asList(cardId)), app().getStrResServer(), "token6", 6, 1);
        runStarted(DownloadWordRadioIntentService.class, manager);
        return example;
    }

    @Test
    public void downloadsTheCardsSentenceAudio() throws Exception {
        putWordRadio(server, 61);
        ExampleRecord example = download(61);

        assertNotNull(server.lastRequest("/fm/61h.mp3"));
        // 4000 bytes matches the high-quality file putWordRadio serves, and the record is then
        // marked finished.
        assertEquals(4000, sdFile("fm/61h.cyvofen").length());
        assertTrue(example.isbDownloadFinish());
    }

    @Test
    public void audioMissingOnTheServerLeavesTheCardUnfinished() throws Exception {
        // Nothing is put on the server for 62, so the request for its audio is made but gets no
        // file.
        ExampleRecord example = download(62);

        assertNotNull(server.lastRequest("/fm/62h.mp3"));
        assertFalse(sdFile("fm/62h.cyvofen").exists());
        // No file is saved and the card stays unfinished, so a later attempt can still fetch it.
        assertFalse(example.isbDownloadFinish());
    }
}
