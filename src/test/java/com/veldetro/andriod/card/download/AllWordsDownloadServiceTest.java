/*
 * Checks the service that takes a list of word ids from an intent and queues them on the all-words
 * download manager. Each test starts the service with a list under the given extra key and waits
 * for the manager's jobs. It then reads what the local stub server received and which files were
 * written under the SD path.
 */
package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.JPG;
import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.putWord;
import static com.veldetro.andriod.card.download.DownloadTestSupport.sdFile;
import static com.veldetro.andriod.card.download.DownloadTestSupport.waitForJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veldetro.andriod.card.SavedUser;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AllWordsDownloadServiceTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Before
    public void signIn() {
        server.reset();
        SavedUser.signIn(app(), "token5");
    }

    /**
     * The ids go under the extra key the caller names, alongside the resource server, the access
     * token and a download count of 2.
     */
    private static void start(String list, Integer... ids) {
        Intent intent = new Intent(app(), AllWordsDownloadService.class)
                .setAction(AllWordsDownloadService.ACTION_ADD_ALLWORD_TO_DOWNLOAD)
                .putExtra(list, new ArrayList<Integer>(Arrays.asList(ids)))
                .putExtra("download_res_server", app().getStrResServer())
                .putExtra("download_access_token", "token5")
                .putExtra("download_count", 2);
        // create, then startCommand with flags 0 and start id 1, runs the service's command
        // handling at once; the downloads it queues are awaited later by waitForJobs.
        Robolectric.buildService(AllWordsDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void fetchesTheWordsRecordsThenDownloadsTheirFiles() throws Exception {
        putWord(server, 95, JPG);
        start("download_cardlist", 95);
        waitForJobs(app().getmAllWordsDownloadManager());

        AppServer.Request records = server.lastRequest("get_word_topic_assets");
        assertNotNull(records);
        // The record request lists the requested ids as word_topics_ids, so a single id gives
        // "95".
        assertEquals("95", records.params.get("word_topics_ids"));
        assertTrue(sdFile("img/95.cyvofen").length() > 0);
    }

    @Test
    public void withNoWordsNothingIsAsked() throws Exception {
        start("download_cardlist");
        waitForJobs(app().getmAllWordsDownloadManager());

        assertNull(server.lastRequest("get_word_topic_assets"));
        assertFalse(sdFile("img/95.cyvofen").exists());
    }
}
