package com.obvaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BayesDownloadServiceTest {

    private static ShadowDownloadManager downloads() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void enqueuesTheApkDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DownloadUtil("https://ads.example.test/app.apk", context).downloadApk();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BayesDownloadService.class, started).create().startCommand(0, 1);

        MainLooper.waitFor(() -> downloads().getRequestCount() >= 1);
        DownloadManager.Request request = downloads().getRequest(0);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        assertEquals("https://ads.example.test/app.apk", shadow.getUri().toString());
        assertEquals("下载应用", shadow.getTitle().toString());
        assertEquals("application/vnd.android.package-archive", shadow.getMimeType().toString());
    }

    @Test
    public void anotherDownloadsEndLeavesItWaitingForTheApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DownloadUtil("https://ads.example.test/app.apk", context).downloadApk();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BayesDownloadService.class, started).create().startCommand(0, 1);
        MainLooper.waitFor(() -> downloads().getRequestCount() >= 1);
        Thread.sleep(100);
        shadowOf(downloads().getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        shadowOf(Looper.getMainLooper()).idle();
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUrlDownloadsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, BayesDownloadService.class).putExtra("url", "https://ads.example.test/app.apk");
        Robolectric.buildService(BayesDownloadService.class, intent).create().startCommand(0, 1);
        Thread.sleep(100);
        assertEquals(0, downloads().getRequestCount());
    }
}
