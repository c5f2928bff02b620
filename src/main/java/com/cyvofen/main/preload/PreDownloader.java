/*
 * Queues pack downloads on one worker thread, so downloads from every call run one after another
 * in the order queued. downloadBooks puts the requested book first and drops repeats. downloadAll
 * finds the packs already on the device and queues them the same way. Each pack is written to a
 * ".part" file beside the target and renamed only after the whole body is read.
 */
package com.cyvofen.main.preload;

import com.cyvofen.client.business.download_service.QiniuResourceDownloader;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.framework.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the books' resource packs ahead of study, one at a time off the main thread: each book's
 * pack (/r/zpack/&lt;book&gt;.zip on the resource host) to zpack/&lt;book&gt;.zip under the app's root.
 */
public class PreDownloader {
    private static final String TAG = "PreDownloader";
    /**
     * Never shut down here, so later calls keep queueing behind earlier ones.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Downloads the given book first, then the others of the list. */
    public void downloadBooks(List<Integer> books, int bookId) {
        final List<Integer> order = new ArrayList<>();
        // For books [3, 5, 3, 9] and bookId 5 the order is [5, 3, 9]. A bookId not in the list is
        // not downloaded.
        if (books.contains(bookId)) {
            order.add(bookId);
        }
        for (Integer book : books) {
            if (!order.contains(book)) {
                order.add(book);
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int book : order) {
                    download(book);
                }
            }
        });
    }

    /** Downloads again the pack of every book that has one on this device. */
    public void downloadAll() {
        final List<Integer> books = new ArrayList<>();
        File[] packs = PathUtil.getCyvofenFile("zpack").listFiles();
        if (packs != null) {
            for (File pack : packs) {
                String name = pack.getName();
                // Only names like "12.zip" match; "12.zip.part" and other files are skipped.
                if (name.matches("\\d+\\.zip")) {
                    books.add(Integer.valueOf(name.substring(0, name.length() - 4)));
                }
            }
        }
        if (!books.isEmpty()) {
            // The first book is simply the first file listFiles returned, whose order is not
            // fixed.
            downloadBooks(books, books.get(0));
        }
    }

    static File packFile(int book) {
        return PathUtil.getCyvofenFile("zpack/" + book + ".zip");
    }

    private void download(int book) {
        File target = packFile(book);
        // Writing to the ".part" file means an interrupted download never leaves a partial pack at
        // the target's name.
        File part = new File(target.getPath() + ".part");
        try {
            // Creates the zpack folder on first use.
            target.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    QiniuResourceDownloader.getResourceUrl("/r/zpack/" + book + ".zip")).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                // Copies until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The connection is closed even when reading or writing fails.
                connection.disconnect();
            }
            // A failed rename is logged, and the finished ".part" file stays.
            if (!part.renameTo(target)) {
                Logger2.e(TAG, "cannot keep the pack of book " + book);
            }
        } catch (Exception e) {
            // Any failure deletes the partial file and only logs, so the worker goes on to the
            // next book.
            part.delete();
            Logger2.e(TAG, "pre-download of book " + book + " failed: " + e);
        }
    }
}
