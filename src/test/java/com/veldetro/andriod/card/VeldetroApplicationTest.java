/*
 * Tests the application object against the server replacement started once for the class. The
 * tests cover the managers and server addresses set at startup, that offline answers stay pending
 * when the sync call gets no acceptance, how a playlist queues downloads for words without
 * examples and starts the player service, and the timer's single message to the screen.
 */
package com.veldetro.andriod.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OffLineDoExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.download.DownloadIntentService;
import com.veldetro.andriod.card.media.PlayerService;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.CopyResourceFileUtil;
import com.veldetro.andriod.card.util.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VeldetroApplicationTest {

    /**
     * One server is shared by all the tests in the class.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test, so the application created for each test already points at it,
        // which the first test asserts.
        server = AppServer.start();
    }

    /**
     * Builds a problem with the given topic id; with an example, it attaches an ExampleRecord
     * carrying the same id and the word "apple", and otherwise leaves the example unset.
     */
    private static OneProblemInfoRecord problem(int topicId, boolean withExample) {
        OneProblemInfoRecord record = new OneProblemInfoRecord();
        record.setTopic_id(topicId);
        if (withExample) {
            ExampleRecord example = new ExampleRecord();
            example.setExampleID(topicId);
            example.setStrWord("apple");
            record.setExampleRecord(example);
        }
        return record;
    }

    @Test
    public void startSetsUpManagersAndPointsTheClientAtTheServer() {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        assertSame(app, VeldetroApplication.getInstance());
        assertNotNull(app.getDownloadManager());
        assertNotNull(app.getmAllWordsDownloadManager());
        // The general and all-words download managers must be separate instances.
        assertNotSame(app.getDownloadManager(), app.getmAllWordsDownloadManager());
        assertEquals(server.url(), app.getStrJsonDnsServer());
        assertEquals(server.url(), app.getStrJsonBackupDataDNSServer());
        // Book info comes from the /pack/info path on the same server.
        assertEquals(server.url() + "/pack/info", app.getStrJsonStaticBookInfoDnsServer());
    }

    @Test
    public void answersKeptOnTheDeviceStayThereWhileTheServerTakesNoneOfThem() {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        // Copying the shipped files puts the answer database at the path that DBHelper opens next.
        CopyResourceFileUtil.copyAPKResourceToSD(app);
        app.setUserInfoSession("session-1");
        // The route answers with null, which this test treats as the server taking none of the
        // records.
        server.route("/api/user/sync_review_data", request -> null);
        DBHelper examples = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/baicizhandoexampleinfo.db");
        app.setTopicDoEXampleDBManager(examples);
        OffLineDoExampleRecord answer = new OffLineDoExampleRecord();
        answer.setTopicId(42);
        answer.setDateTime(1700000000000L);
        answer.setErrorCount(1);
        examples.addOffLineDoExampleRecordList(new ArrayList<>(Arrays.asList(answer)));

        app.syncOffLineExampleRecordToServer();

        // The sync request did reach the server.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/api/user/sync_review_data")));
        List<OffLineDoExampleRecord> kept = examples.getNeedSyncProblemList();
        // The single stored answer, topic 42, must still be waiting to be synced.
        assertEquals(1, kept.size());
        assertEquals(42, kept.get(0).getTopicId());
    }

    @Test
    public void playerEnginePlaysTheListAndQueuesWordsWithoutExample() {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        // Of the two problems, topic 12 has no example record, so the app must fetch it.
        Playlist playlist = app.preparePlayList(new ArrayList<OneProblemInfoRecord>(
                Arrays.asList(problem(11, true), problem(12, false))));
        assertEquals(2, playlist.size());

        // the word without its example record goes to the download service
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), download.getComponent().getClassName());
        assertEquals("add_to_intent_download", download.getAction());
        // The download is of type 2 and goes to the same server the app was pointed at.
        assertEquals(2, download.getIntExtra("download_type", -1));
        assertEquals(server.url(), download.getStringExtra("download_res_server"));

        // The playlist is opened first, then play starts the player service with the "play"
        // action.
        app.getPlayerEngineInterface().openPlaylist(playlist);
        app.getPlayerEngineInterface().play();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals("play", play.getAction());
        // The application hands back the same playlist object, not a copy.
        assertSame(playlist, app.fetchPlaylist());
    }

    @Test
    public void theSecondTimerTellsTheScreenOnceToShowTheWordsMeaningAfterTenSeconds() throws Exception {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        List<Integer> told = new ArrayList<Integer>();
        // The handler runs on the main looper and records only each message's what code.
        app.setmDwonloadNotifyHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                told.add(msg.what);
            }
        });
        app.setbShowWordMeanPopupWindow(true);
        app.setbBeginDoExampleRecordTime(true);
        // Starting at 9, one tick brings the count to 10, where the message should go out; the
        // loop runs on to 12 so that later ticks can show it is not sent again.
        app.setiTimerCount(9);
        // idle() runs only what is already due without moving the looper clock, so the real 200 ms
        // sleeps, at most 30 of them (6 s), give the timer's ticks time to arrive.
        for (int i = 0; i < 30 && app.getiTimerCount() < 12; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one message, code 329, was received.
        assertEquals(Arrays.asList(329), told);
    }
}
