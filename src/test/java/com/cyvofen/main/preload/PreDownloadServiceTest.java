/*
 * Checks the book-pack download of PreDownloadService against the local AppServer. The server
 * holds a pack only for book 7. DnsConfig is pointed at the server, and startPreDownloadBooks is
 * called for books 3 and 7, with 7 chosen. The started service intent is replayed into a real
 * service. The test waits for the request for book 3, then checks the order of the requests and
 * the files that PreDownloader wrote or left out.
 */
package com.cyvofen.main.preload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PreDownloadServiceTest {

    @Test
    public void downloadsThePacksOfTheBooksTheServerHas() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        byte[] pack = {1, 2, 3, 4};
        server.putFile("/r/zpack/7.zip", pack);
        // The server's URL is given both as the system host and as the only resource host, so the
        // pack downloads go to it.
        DnsConfig.getInstance().applyServerInfos(new BczSystemInfos(Collections.singletonList(server.url()),
                Collections.singletonMap("resource", Collections.singletonList(server.url()))));

        Application app = RuntimeEnvironment.getApplication();
        PreDownloadService.startPreDownloadBooks(app, new ArrayList<>(Arrays.asList(3, 7)), 7);
        // startPreDownloadBooks only starts a service; the recorded intent is used to build the
        // service and run its command by hand.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(PreDownloadService.TYPE_DOWNLOAD_BOOKS, intent.getIntExtra(PreDownloadService.EXTRA_TYPE, 0));
        Robolectric.buildService(PreDownloadService.class, intent).create().startCommand(0, 1);

        // Polls up to 100 times 50 ms, five seconds in all, for book 3's request, which comes
        // last. The extra 100 ms lets that download finish before the files are checked.
        for (int i = 0; i < 100 && server.lastRequest("/r/zpack/3.zip") == null; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        // the chosen book first; book 3 has no pack on the server and leaves no file
        assertEquals("/r/zpack/7.zip", server.requests().get(0).path);
        assertArrayEquals(pack, Files.readAllBytes(PreDownloader.packFile(7).toPath()));
        assertFalse(PreDownloader.packFile(3).exists());
        // A failed download leaves no ".part" file behind either.
        assertFalse(new File(PreDownloader.packFile(3).getPath() + ".part").exists());
    }
}
