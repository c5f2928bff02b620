/*
 * Checks the pack-based download of a book's words, where the service asks the server for the
 * book's pack info before the words. One test serves a valid records pack with a zip that cannot
 * be unpacked, and expects each word's image to be fetched one by one. The other serves pack info
 * for book 4. It expects the pack info request with the access token, the word's record request
 * and one completed download.
 */
package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.JPG;
import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.putWord;
import static com.veldetro.andriod.card.download.DownloadTestSupport.runStarted;
import static com.veldetro.andriod.card.download.DownloadTestSupport.sdFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
public class AllWordsDownloadZIPIntentServiceTest {

    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void aPackThatDoesNotUnzipIsFetchedWordByWord() throws Exception {
        server.reset();
        SavedUser.signIn(app(), "token9");
        app().setiBookSelectId(5);
        ArrayList<Integer> ids = new ArrayList<Integer>();
        StringBuilder records = new StringBuilder();
        // Builds stub words 51 to 55, which lie inside the pack's topic range of 50 to 59,
        // together with a JSON array of their records holding image, sentence audio and word audio
        // paths.
        for (int id = 51; id <= 55; id++) {
            putWord(server, id, JPG);
            ids.add(id);
            // The first record opens the array with "[" and each later one is joined by ","; the
            // closing "]" is added when the pack is stored.
            records.append(records.length() == 0 ? "[" : ",").append("{\"topic_id\":" + id + ",\"word\":\"apple\","
                    + "\"mean_cn\":\"苹果\",\"image_file\":\"/img/" + id + ".jpg\",\"sentence_audio\":\"/s/" + id + ".mp3\","
                    + "\"word_audio\":\"/w/" + id + ".mp3\",\"asset_updated_at\":100}");
        }
        server.putFile("/pack/5.gz", records.append("]").toString().getBytes("UTF-8"));
        // the pack's zip arrives, but is no zip (the code drops its url's first character)
        server.putFile("/pack/5.zip", new byte[2048]);
        // The pack info ties book 5's records file, its zip and the topic range 50 to 59 together.
        server.putPack("{\"url\":\"/pack/5.gz\",\"zip_url\":\"//pack/5.zip\",\"min_topic_id\":50,\"max_topic_id\":59}");
        DownloadManager manager = app().getmNewAllWordsDownloadManager();
        manager.download(ids, app().getStrResServer(),
                new HashMap<Integer, ArrayList<String>>(), new HashMap<Integer, ArrayList<String>>(),
                "token9", 5, 1, new ArrayList<Integer>(), "");
        runStarted(AllWordsDownloadZIPIntentService.class, manager);

        assertNotNull(server.lastRequest("/pack/5.zip"));
        // Each image matches the stub JPG's length, so the files came from the per-word fetch,
        // since the zip held only zero bytes.
        assertEquals(JPG.length, sdFile("img/51.cyvofen").length());
        assertEquals(JPG.length, sdFile("img/55.cyvofen").length());
    }

    @Test
    public void asksForTheBooksPacksThenTheWords() throws Exception {
        server.reset();
        SavedUser.signIn(app(), "token9");
        app().setiBookSelectId(4);
        putWord(server, 41, JPG);
        server.putPack("{\"url\":\"/pack/4.json\",\"zip_url\":\"/pack/4.zip\",\"min_topic_id\":40,\"max_topic_id\":45}");
        DownloadManager manager = app().getmNewAllWordsDownloadManager();
        manager.download(new ArrayList<Integer>(Arrays.asList(41)), app().getStrResServer(),
                new HashMap<Integer, ArrayList<String>>(), new HashMap<Integer, ArrayList<String>>(),
                "token9", 5, 1, new ArrayList<Integer>(), "");
        runStarted(AllWordsDownloadZIPIntentService.class, manager);

        // The pack info request path ends in the selected book's id, 4.
        AppServer.Request packs = server.lastRequest("pack_assets_info/4");
        assertNotNull(packs);
        assertEquals("token9", packs.params.get("access_token"));
        assertNotNull(server.lastRequest("word_topic_asset_41"));
        assertEquals(1, manager.getProvider().getCompletedDownloads().size());
    }
}
