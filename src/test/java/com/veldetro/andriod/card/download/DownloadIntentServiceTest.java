package com.veldetro.andriod.card.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {

    static final byte[] JPG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F'};

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Before
    public void reset() {
        server.reset();
    }

    static void putWord(int topicId, byte[] image) {
        server.putTopic(topicId, "{\"topic_id\":" + topicId + ",\"word\":\"apple\",\"mean_cn\":\"苹果\","
                + "\"image_file\":\"/img/" + topicId + ".jpg\",\"sentence_audio\":\"/s/" + topicId + ".mp3\","
                + "\"word_audio\":\"/w/" + topicId + ".mp3\",\"asset_updated_at\":100}");
        server.putFile("/img/" + topicId + ".jpg", image);
        server.putFile("/s/" + topicId + ".mp3", new byte[2048]);
        server.putFile("/w/" + topicId + ".mp3", new byte[512]);
    }

    static File sdFile(String name) {
        return new File(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + name);
    }

    /** Starts the download the way the program does and runs the service on what it was sent. */
    static DownloadProvider download(int... topicIds) throws Exception {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (int id : topicIds) {
            ids.add(id);
        }
        app.getDownloadManager().download(ids, app.getStrResServer(), new HashMap<Integer, ArrayList<String>>(),
                new HashMap<Integer, ArrayList<String>>(), "token1", 2, 3, new ArrayList<Integer>(), "");
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), intent.getComponent().getClassName());
        DownloadIntentService service = Robolectric.buildIntentService(DownloadIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
        DownloadProvider provider = app.getDownloadManager().getProvider();
        for (int i = 0; i < 100 && provider.getQueuedDownloads().size() > 0; i++) {
            Thread.sleep(50);
        }
        return provider;
    }

    @Test
    public void downloadsEachWordsRecordAndFilesFromTheServer() throws Exception {
        putWord(12, JPG);
        DownloadProvider provider = download(12);

        AppServer.Request records = server.lastRequest("get_word_topic_assets");
        assertNotNull(records);
        assertEquals("12", records.params.get("word_topics_ids"));
        assertEquals("token1", records.params.get("access_token"));
        assertTrue(sdFile("img/12.cyvofen").length() > 0);
        assertEquals(2048, sdFile("s/12.cyvofen").length());
        assertEquals(1, provider.getCompletedDownloads().size());
        assertFalse(provider.getCompletedDownloads().get(0).isbResFileDownloadFailed());
    }

    @Test
    public void anImageThatIsNoImageIsThrownAway() throws Exception {
        putWord(13, "not a picture".getBytes());
        DownloadProvider provider = download(13);

        assertNotNull(server.lastRequest("/img/13.jpg"));
        assertFalse(sdFile("img/13.cyvofen").exists());
        assertTrue(provider.getCompletedDownloads().get(0).isbResFileDownloadFailed());
    }
}
