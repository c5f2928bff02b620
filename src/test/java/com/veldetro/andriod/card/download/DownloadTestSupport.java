package com.veldetro.andriod.card.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;

import java.io.File;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/** What the download services' tests share: the server's words and files, and running a service. */
final class DownloadTestSupport {

    static final byte[] JPG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F'};

    private DownloadTestSupport() {
    }

    static VeldetroApplication app() {
        return (VeldetroApplication) RuntimeEnvironment.getApplication();
    }

    /** A word on the server: its record and its image and audio files. */
    static void putWord(AppServer server, int topicId, byte[] image) {
        server.putTopic(topicId, "{\"topic_id\":" + topicId + ",\"word\":\"apple\",\"mean_cn\":\"苹果\","
                + "\"image_file\":\"/img/" + topicId + ".jpg\",\"sentence_audio\":\"/s/" + topicId + ".mp3\","
                + "\"word_audio\":\"/w/" + topicId + ".mp3\",\"asset_updated_at\":100}");
        server.putFile("/img/" + topicId + ".jpg", image);
        server.putFile("/s/" + topicId + ".mp3", new byte[2048]);
        server.putFile("/w/" + topicId + ".mp3", new byte[512]);
    }

    /** A word radio card on the server: its record and its two audio files (low and high quality). */
    static void putWordRadio(AppServer server, int id) {
        server.putWordRadio(id, "{\"id\":" + id + ",\"word\":\"apple\",\"word_type\":\"n.\",\"word_cn\":\"苹果\","
                + "\"sentence\":\"An apple a day.\",\"desc\":\"\",\"audio\":\"/fm/" + id + ".mp3\","
                + "\"audio_high\":\"/fm/" + id + "h.mp3\",\"updated_at\":5}");
        server.putFile("/fm/" + id + ".mp3", new byte[3000]);
        server.putFile("/fm/" + id + "h.mp3", new byte[4000]);
    }

    static File sdFile(String name) {
        return new File(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + name);
    }

    /** Lets what the finished jobs set going on the main thread (and the threads it starts) run. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Runs the service the program just started, on the intent it was sent, then waits for its jobs. */
    static <T extends Service> T runStarted(Class<T> type, DownloadManager manager) throws Exception {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T service = Robolectric.buildService(type, intent).create().get();
        if (service instanceof IntentService) {
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        } else {
            service.onStartCommand(intent, 0, 1);
        }
        waitForJobs(manager);
        return service;
    }

    /**
     * Waits for the manager's jobs (started now, or once the main thread has the records) to end:
     * until the records' fetch has ended, the main thread has taken its answer and no job is queued
     * (a loaded machine may take long: the bound is generous).
     */
    static void waitForJobs(DownloadManager manager) throws InterruptedException {
        DownloadProvider provider = manager.getProvider();
        long deadline = System.currentTimeMillis() + 120_000;
        for (int i = 0; (i < 4 || !ended(provider)) && System.currentTimeMillis() < deadline; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        settle();
    }

    private static boolean ended(DownloadProvider provider) {
        boolean fetching = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            fetching |= thread instanceof UpdateInfoFromInternetThread && thread.isAlive();
        }
        // looked at after the fetches: the answer of one that has ended is on the main looper by now
        return !fetching && shadowOf(Looper.getMainLooper()).isIdle() && provider.getQueuedDownloads().isEmpty();
    }
}
