/*
 * Checks DownloadService, which acts on the action of the intent it is started with. ACTION_STOP
 * makes it stop itself. ACTION_ADD_TO_DOWNLOAD carries the topic list, resource server, token,
 * count and type as extras and sets the application's download manager fetching records and then
 * files. Here the service is built straight from a hand-made intent instead of one the program
 * started, and waitForJobs then waits for the manager's work.
 */
package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.JPG;
import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.putWord;
import static com.veldetro.andriod.card.download.DownloadTestSupport.sdFile;
import static com.veldetro.andriod.card.download.DownloadTestSupport.waitForJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldetro.andriod.card.SavedUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void stoppingTheDownloadsStopsTheService() throws Exception {
        Intent stop = new Intent(app(), DownloadService.class).setAction(DownloadService.ACTION_STOP);
        // startCommand(0, 1) delivers the intent through onStartCommand with flags 0 and start id
        // 1, the same call the system would make.
        DownloadService service = Robolectric.buildService(DownloadService.class, stop).create().startCommand(0, 1).get();

        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void addedWordsAreFetchedThenDownloaded() throws Exception {
        server.reset();
        SavedUser.signIn(app(), "token3");
        putWord(server, 91, JPG);
        // The extra keys must be the ones DownloadService reads; the ArrayList<Integer> is put
        // through the Serializable overload of putExtra.
        Intent intent = new Intent(app(), DownloadService.class).setAction(DownloadService.ACTION_ADD_TO_DOWNLOAD)
                .putExtra("download_cardlist", new ArrayList<Integer>(Arrays.asList(91)))
                .putExtra("download_res_server", app().getStrResServer())
                .putExtra("download_access_token", "token3")
                .putExtra("download_count", 2)
                .putExtra("download_type", 2);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // The record fetch runs on its own thread and its answer reaches the main looper, so the
        // manager's queue has to be waited on before files can exist.
        waitForJobs(app().getDownloadManager());

        assertNotNull(server.lastRequest("get_word_topic_assets"));
        assertTrue(sdFile("img/91.cyvofen").length() > 0);
        // The application's shared download manager is the one that did the work, so its provider
        // holds the single finished topic.
        assertEquals(1, app().getDownloadManager().getProvider().getCompletedDownloads().size());
    }
}
