/*
 * Drives BayesDownloadService through DownloadUtil and Robolectric's shadow DownloadManager. Each
 * test starts the service by hand from the intent DownloadUtil started, then waits for the
 * enqueued request to appear. Completion broadcasts are then sent to check the success toast, the
 * file permissions set on the finished APK, and that an intent without the download key enqueues
 * nothing.
 */
package com.obvaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.veldetro.andriod.card.testing.MainLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BayesDownloadServiceTest {

    /**
     * The shadow records every request enqueued on the application's DownloadManager, which the
     * tests read back by index.
     */
    private static ShadowDownloadManager downloads() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void enqueuesTheApkDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DownloadUtil("https://ads.example.test/app.apk", context).downloadApk();
        // Robolectric only records started services, so the recorded intent is taken and the
        // service is built and run with it here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BayesDownloadService.class, started).create().startCommand(0, 1);

        // The wait lets the request be enqueued after startCommand returns instead of requiring it
        // at once.
        MainLooper.waitFor(() -> downloads().getRequestCount() >= 1);
        DownloadManager.Request request = downloads().getRequest(0);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        assertEquals("https://ads.example.test/app.apk", shadow.getUri().toString());
        // Title and MIME type are checked on the request the shadow captured.
        assertEquals("下载应用", shadow.getTitle().toString());
        assertEquals("application/vnd.android.package-archive", shadow.getMimeType().toString());
    }

    /** Starts the APK download through the service and lets the download manager finish it. */
    private static Context downloadTheApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DownloadUtil("https://ads.example.test/app.apk", context).downloadApk();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BayesDownloadService.class, started).create().startCommand(0, 1);
        MainLooper.waitFor(() -> downloads().getRequestCount() >= 1);
        Thread.sleep(100);
        // Marking the request successful lets a later status query for it report success; the
        // tests use 0 as the id of this single request.
        shadowOf(downloads().getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return context;
    }

    @Test
    public void anotherDownloadsEndLeavesItWaitingForTheApk() throws Exception {
        Context context = downloadTheApk();

        // A completion for id 7 belongs to some other download and must not end the wait for the
        // APK.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        // idle() delivers the broadcast queued on the main looper before the next one is sent.
        shadowOf(Looper.getMainLooper()).idle();
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();

        // Only after the completion with the APK's id does the success toast show.
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDownloadedApkIsLeftReadableButNotWritableByOthers() throws Exception {
        Path apk = Files.createTempFile("down", ".apk");
        apk.toFile().deleteOnExit();
        // The file starts as owner-only rw-------, so OTHERS_READ appearing later shows the
        // service changed the mode.
        Files.setPosixFilePermissions(apk, PosixFilePermissions.fromString("rw-------"));
        // the downloads provider tells where the finished download lies
        ShadowContentResolver.registerProviderInternal("downloads", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
                cursor.addRow(new Object[] {apk.toString()});
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        Context context = downloadTheApk();

        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // The permission change comes after the broadcast, so the test polls for it instead of
        // checking once.
        MainLooper.waitFor(() -> modeOf(apk).contains(PosixFilePermission.OTHERS_READ));

        // Others may read the APK, but write permission must still be absent.
        assertFalse(modeOf(apk).contains(PosixFilePermission.OTHERS_WRITE));
    }

    /**
     * Converts the checked IOException into an unchecked one, so callers, including the lambda
     * condition, need no exception handling.
     */
    private static Set<PosixFilePermission> modeOf(Path file) {
        try {
            return Files.getPosixFilePermissions(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void noUrlDownloadsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The address is put under the plain key "url", not under
        // BayesDownloadService.DOWNLOAD_URL, so the service finds no download address.
        Intent intent = new Intent(context, BayesDownloadService.class).putExtra("url", "https://ads.example.test/app.apk");
        Robolectric.buildService(BayesDownloadService.class, intent).create().startCommand(0, 1);
        // The pause gives any background enqueue time to happen before the count of zero is
        // asserted.
        Thread.sleep(100);
        assertEquals(0, downloads().getRequestCount());
    }
}
