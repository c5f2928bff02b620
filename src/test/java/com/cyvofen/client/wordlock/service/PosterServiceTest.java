/*
 * Runs PosterService under Robolectric against two local servers. The answering server from
 * LocalServerTest handles the API methods. An HttpServer on loopback serves a single poster pack
 * at /posters/p101.zpk, and ResourceHosts points at it. setUp stores a token and reports a
 * connected Wi-Fi network; tearDown stops the HTTP server. The test seeds the book id and the
 * poster update table, asks for posters 101 and 999, and runs the service until it stops itself.
 * It then checks the switch poster, the stored pack and media record for 101, that no record
 * exists for 999, and the book's poster version.
 */
package com.cyvofen.client.wordlock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.helpers.BookDataset;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.wordlock.data.ResourceHosts;
import com.cyvofen.client.wordlock.data.db.LockDataHandler;
import com.cyvofen.client.wordlock.data.db.WordLockHelper;
import com.cyvofen.client.wordlock.poster.PosterStore;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.online.resource_api.BookResourceUpdateInfo;
import com.cyvofen.online.resource_api.WordMedia;
import com.cyvofen.online.resource_api.WordMediaUpdateInfo;
import com.sun.net.httpserver.HttpServer;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PosterServiceTest extends LocalServerTest {
    private HttpServer posterHost;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds one row of the word media update list: a topic id and its poster update time, where 0
     * is used for topic 102.
     */
    private static WordMediaUpdateInfo updated(int topicId, long posterAt) {
        WordMediaUpdateInfo info = new WordMediaUpdateInfo();
        info.topic_id = topicId;
        info.poster_updated_at = posterAt;
        return info;
    }

    /** A poster pack as the resource host serves it: meta.json naming the picture, and the picture. */
    private static byte[] posterPack() throws Exception {
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 80, 40));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("meta.json"));
            zip.write("{\"word\":\"apple\",\"poster_file\":\"poster.png\"}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("poster.png"));
            picture.compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        return bytes.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        UserRecord user = new UserRecord();
        user.setToken("token-1");
        AccountUtil.updateField(app, user, "token");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network through the shadowed ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        final byte[] pack = posterPack();
        posterHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        posterHost.createContext("/posters/p101.zpk", exchange -> {
            // The handler sends status 200 with the exact length of the pack, and closing the body
            // stream ends the exchange.
            exchange.sendResponseHeaders(200, pack.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pack);
            }
        });
        posterHost.start();
        // The base ends in "/posters/", so the served path is this base plus "p101.zpk".
        ResourceHosts.setHosts("http://127.0.0.1:" + posterHost.getAddress().getPort() + "/posters/");
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once and frees its port for the next run.
        posterHost.stop(0);
    }

    @Test
    public void startLoadsTheSwitchPosterAndTheAskedPostersThenStops() throws Exception {
        // Book id 7 in the lock's preferences matches the book_id that the server's book update
        // info answers with.
        app.getSharedPreferences(LockDataHandler.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("book_id", 7).commit();
        // the update table as the last refresh left it: topic 101 has a poster on the server
        WordLockHelper.insertPosterUpdateTable(app, Collections.singletonList(updated(101, 1000L)));
        BookResourceUpdateInfo bookInfo = new BookResourceUpdateInfo();
        bookInfo.book_id = 7;
        bookInfo.poster_res_ver = 3;
        server.answer("get_book_resource_update_info", bookInfo);
        // Topic 101 keeps update time 1000, the same value as the seeded table; topic 102 comes
        // with 0.
        server.answer("get_word_media_update_info", Arrays.asList(updated(101, 1000L), updated(102, 0L)));
        WordMedia media = new WordMedia();
        media.topic_id = 101;
        media.poster_zpk = "p101.zpk";
        media.poster_updated_at = 1000L;
        // The media answer names p101.zpk, the one path the HTTP server serves.
        server.answer("get_media_by_topic_ids", Collections.singletonList(media));

        // 999 is an id the server has no poster for: it is skipped
        PosterService.start(app, new ArrayList<>(Arrays.asList("101", "999")));
        // PosterService.start only records a start intent, so the service is built from that
        // intent and driven through create and startCommand with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<PosterService> controller = Robolectric.buildService(PosterService.class, started).create();
        controller.startCommand(0, 1);
        // Polls at most 200 times at 50 ms, about ten seconds, idling the main looper until the
        // service stops itself.
        for (int i = 0; i < 200 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(PosterSettings.isSwitchLoaded());
        assertFalse(PosterStore.isPosterMissing("switch_poster.zpk"));
        assertFalse(PosterStore.isPosterMissing("p101.zpk"));
        assertEquals("p101.zpk", WordLockHelper.queryWordMediaRecord(app, "101").getPosterZpk());
        assertNull(WordLockHelper.queryWordMediaRecord(app, "999"));
        // the book's poster version on the device is the server's now
        assertEquals(3, BookDataset.getBookRecord(app, 7).localPosterResVer);
        // At least the three answered methods are called, but the exact number of calls is not
        // fixed.
        assertTrue(server.calls().size() >= 3);
    }
}
