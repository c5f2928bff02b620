/*
 * Checks the update path for word radio cards. The application's separate update manager queues
 * card ids and starts DownloadUpdateAllWordRadioIntentService, which fetches each card's record
 * again from /word_fm/ with the user's token and saves its high-quality audio. The single test
 * follows the same reset, sign-in, queue and runStarted order as the first-download test.
 */
package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.putWordRadio;
import static com.veldetro.andriod.card.download.DownloadTestSupport.runStarted;
import static com.veldetro.andriod.card.download.DownloadTestSupport.sdFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.veldetro.andriod.card.SavedUser;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadUpdateAllWordRadioIntentServiceTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void fetchesEachChangedCardAgainWithItsAudio() throws Exception {
        server.reset();
        SavedUser.signIn(app(), "token81");
        putWordRadio(server, 81);
        // This is the update manager, a different object from the one for first downloads, so its
        // provider and queue are checked on their own.
        DownloadManager manager = app().getmWordAllRadioUpdateDownloadManager();
        manager.downloadWordRadio(new ArrayList<Integer>(Arrays.asList(81)), app().getStrResServer(), "token81", 8, 1);
        runStarted(DownloadUpdateAllWordRadioIntentService.class, manager);

        AppServer.Request card = server.lastRequest("/word_fm/");
        assertNotNull(card);
        // The update request must carry the token passed to downloadWordRadio.
        assertEquals("token81", card.params.get("access_token"));
        // 4000 bytes is the size of /fm/81h.mp3 on the server, so the whole high-quality file was
        // fetched again.
        assertEquals(4000, sdFile("fm/81h.cyvofen").length());
        assertEquals(1, manager.getProvider().getCompletedDownloads().size());
    }
}
