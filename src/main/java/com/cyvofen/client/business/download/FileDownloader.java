/*
 * Turns a URL into a local file under the cache's "downloads" folder, fetching it over HTTP only
 * when that file is not there yet. download wraps the work in an Observable that runs on the io
 * scheduler once subscribed. fetch streams the body into a temporary ".part" file in the same
 * folder and then renames it into place, so the final name appears only after a copy has finished.
 */
package com.cyvofen.client.business.download;

import com.cyvofen.client.framework.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Fetches a file (a word's or a sentence's recording) once into the app's cache, on an io thread;
 * a file already fetched is handed back at once.
 */
public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public Observable<File> download(final String url) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File dir = new File(AppContext.getContext().getCacheDir(), "downloads");
                // The name joins the URL's hash in hex with the last path segment, so a hash of
                // 255 and a path "/a/apple.mp3" give "ff_apple.mp3". Different URLs that end in
                // the same file name then usually get different files.
                File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + new File(new URL(url).getPath()).getName());
                if (!file.exists()) {
                    fetch(url, dir, file);
                }
                return file;
            }
        }).subscribeOn(Schedulers.io());
    }

    private static void fetch(String url, File dir, File file) throws IOException {
        dir.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: " + connection.getResponseCode() + " " + url);
            }
            File part = File.createTempFile(file.getName() + ".", ".part", dir);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // A failed rename is still accepted when the target file exists by then, for instance
            // because another download of the same URL finished first.
            if (!part.renameTo(file)) {
                part.delete();
                if (!file.exists()) {
                    throw new IOException("cannot keep " + file);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
