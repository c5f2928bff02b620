/*
 * Keeps one download state for a single book's offline package and publishes every change through
 * a BehaviorSubject, so a new observer at once gets the latest state. checkBook comes first: it
 * sets the book id and reports the package complete or not downloaded, depending on whether the
 * zip exists in the app's files. startDownload then fetches the zip on a new thread into a ".part"
 * file and emits progress for each buffer read. It renames the file into place on success, or
 * emits the stopped state with a message on any IOException.
 */
package com.cyvofen.main.offline;

import android.content.Context;

import com.cyvofen.client.business.AppContextHolder;
import com.veldetro.andriod.card.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Downloads the offline package of the current book (the server's offline/book_<id>.zip) to the
 * device, and tells its state: 0 checking, 1 not downloaded, 2 preparing, 3 downloading,
 * 4 stopped (resumable), 6 complete.
 */
public final class OfflineDownloadManager {

    /** One state, with the bytes downloaded of the total and a message to show (or null). */
    public static class OfflineStatus {
        /**
         * One of the state codes listed above; downloaded and total count bytes.
         */
        public final int state;
        public final int downloaded;
        public final int total;
        public final String message;

        public OfflineStatus(int state, int downloaded, int total, String message) {
            this.state = state;
            this.downloaded = downloaded;
            this.total = total;
            this.message = message;
        }

        @Override
        public String toString() {
            return "OfflineStatus{state=" + state + ", " + downloaded + "/" + total + ", " + message + "}";
        }
    }

    private static final OfflineDownloadManager INSTANCE = new OfflineDownloadManager();

    /**
     * Starts at state 0, so getStatus never returns null before checkBook runs.
     */
    private final BehaviorSubject<OfflineStatus> status =
            BehaviorSubject.create(new OfflineStatus(0, 0, 0, null));
    /**
     * Written by checkBook and read when startDownload begins; volatile, so other threads see the
     * latest write.
     */
    private volatile int bookId;

    public static OfflineDownloadManager getInstance() {
        return INSTANCE;
    }

    public OfflineStatus getStatus() {
        return status.getValue();
    }

    public Observable<OfflineStatus> observeStatus() {
        return status;
    }

    /** The unit of the sizes: bytes to megabytes. */
    public float getProgress() {
        return 1f / (1024 * 1024);
    }

    public int getOfflineBookId() {
        return bookId;
    }

    private File packageFile(Context context, int id) {
        return new File(context.getFilesDir(), "offline/book_" + id + ".zip");
    }

    /** Takes the book as the one to download, and tells whether its package is on the device. */
    public void checkBook(Context context, int id) {
        bookId = id;
        File file = packageFile(context, id);
        // A file that exists is reported complete, with its length as both downloaded and total.
        // For example, a 5,242,880-byte zip gives state 6 at 5242880/5242880.
        status.onNext(file.exists() ? new OfflineStatus(6, (int) file.length(), (int) file.length(), null)
                : new OfflineStatus(1, 0, 0, null));
    }

    public void resumeDownload() {
        startDownload();
    }

    /** Downloads the package off the main thread; a failure stops it with a message. */
    public void startDownload() {
        status.onNext(new OfflineStatus(2, 0, 0, null));
        // Copied before the thread starts, so a later checkBook for another book does not change
        // which package this run fetches or writes.
        final int id = bookId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder.getApplication();
                File file = packageFile(context, id);
                File part = new File(file.getPath() + ".part");
                int total = 0;
                try {
                    // A "veldetro.server" system property, when set, takes the place of the server
                    // URL resource.
                    String server = System.getProperty("veldetro.server", context.getString(R.string.server_url));
                    HttpURLConnection connection = (HttpURLConnection)
                            new URL(server + "/offline/book_" + id + ".zip").openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode());
                        }
                        // getContentLength gives -1 when the server sends no length. The progress
                        // below uses max(total, downloaded), so the reported total never drops
                        // below the bytes received.
                        total = connection.getContentLength();
                        part.getParentFile().mkdirs();
                        int downloaded = 0;
                        byte[] buffer = new byte[8192];
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                            int n;
                            // read returns -1 at the end of the stream. Each chunk of up to 8192
                            // bytes is written to the part file and produces one state-3 update.
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                                downloaded += n;
                                status.onNext(new OfflineStatus(3, downloaded, Math.max(total, downloaded), null));
                            }
                        }
                        // The bytes actually written become the total that the complete state
                        // reports.
                        total = downloaded;
                    } finally {
                        connection.disconnect();
                    }
                    // The body goes to ".part" and is renamed only after it is fully read, so the
                    // path that checkBook tests exists only for a finished download.
                    if (!part.renameTo(file)) {
                        throw new IOException("can't keep " + file);
                    }
                    status.onNext(new OfflineStatus(6, total, total, "离线包下载完成"));
                } catch (IOException e) {
                    // A bad status, a network error, a timeout or a failed rename all report state
                    // 4 with zero downloaded and the total as far as it was known.
                    status.onNext(new OfflineStatus(4, 0, total, "离线包下载失败，请稍后重试"));
                }
            }
        }).start();
    }
}
