/*
 * start returns an Observable that does its work on an io thread each time it is subscribed. It
 * looks for the file named by the url's hash and the version, downloads it if absent, and emits
 * progress, then the file url, then completion. A new version gives a new file name, so the page
 * is fetched again. stop sets one flag shared by every subscription of this instance; it ends the
 * copy loop and holds back the final result.
 */
package com.cyvofen.client.business.util;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.framework.file.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Keeps a web page for reading offline: the page at a url is downloaded once into the app's cache
 * (one folder a category, the version in the file's name) and loaded from there after. Emits the
 * progress (0..100) while downloading, then the local file's url.
 */
public class WebviewCacheTask {

    /** One step of a load: the progress, and at the end the path to load. */
    public static class Result {
        public final int progress;
        public final String path;

        Result(int progress, String path) {
            this.progress = progress;
            this.path = path;
        }
    }

    /**
     * The flag is volatile because stop is called on a different thread from the io thread that
     * reads it.
     */
    private volatile boolean stopped;

    public Observable<Result> start(final String url, final String category, final int version) {
        // The flag is cleared when start is called, not when the Observable is subscribed.
        stopped = false;
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                try {
                    File dir = new File(AppContextHolder.getApplication().getCacheDir(), "webview_cache/" + category);
                    File page = new File(dir, DensityUtil.hash(url) + "_" + version + ".html");
                    // An existing page counts as complete, because downloads are written to a
                    // ".part" file and renamed only at the end.
                    if (!page.exists()) {
                        download(url, dir, page, subscriber);
                    }
                    // After stop, neither the path nor onCompleted is emitted.
                    if (!stopped) {
                        subscriber.onNext(new Result(100, "file://" + page.getAbsolutePath()));
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public void stop() {
        stopped = true;
    }

    private void download(String url, File dir, File page, Subscriber<? super Result> subscriber) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 fails the load through onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // The length is -1 when unknown, and then no progress steps are sent before the final
            // 100.
            int length = connection.getContentLength();
            dir.mkdirs();
            File part = new File(dir, page.getName() + ".part");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                long total = 0;
                // The flag is checked before each read, so stop takes effect within one buffer.
                while (!stopped && (read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0) {
                        // Example: 4096 bytes read of 8192 gives 50. total is a long, so total *
                        // 100 cannot overflow.
                        subscriber.onNext(new Result((int) (total * 100 / length), null));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Whether stopped or failing to rename, the partial file is deleted.
            if (stopped || !part.renameTo(page)) {
                part.delete();
            }
        } finally {
            // The connection is closed even when the status check throws.
            connection.disconnect();
        }
    }
}
