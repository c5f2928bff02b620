/*
 * An Android started service that runs pre-downloads requested through intents. Static helpers
 * build an intent carrying a type code, and for the book case a list of book ids plus one book id,
 * then start the service. onCreate builds the downloader and initializes the request manager
 * before any command is handled. onStartCommand reads the type and sends it to either the
 * whole-set download or the book-list download.
 */
package com.cyvofen.main.preload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyvofen.client.business.thrift.ThriftRequestManager;

import java.util.ArrayList;

public class PreDownloadService extends Service {

    public static final String TAG = "PreDownloadService";
    public static final String EXTRA_TYPE = "msg_tag_type";
    public static final String EXTRA_DATA = "msg_tag_data";
    public static final String EXTRA_BOOK_ID = "msg_tag_book_id";
    public static final int TYPE_DOWNLOAD_BOOKS = 1;
    public static final int TYPE_DOWNLOAD_ALL = 2;

    /**
     * Set in onCreate, which the system calls before onStartCommand, so the dispatch methods can
     * use it.
     */
    private PreDownloader downloader;

    private void preDownloadAll() {
        downloader.downloadAll();
    }

    public static void startPreDownloadAll(Context context) {
        Intent intent = new Intent(context, PreDownloadService.class);
        intent.putExtra(EXTRA_TYPE, TYPE_DOWNLOAD_ALL);
        context.startService(intent);
    }
    public static void startPreDownloadBooks(Context context, ArrayList<Integer> books, int bookId) {
        Intent intent = new Intent(context, PreDownloadService.class);
        intent.putExtra(EXTRA_TYPE, TYPE_DOWNLOAD_BOOKS);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putIntegerArrayListExtra(EXTRA_DATA, books);
        context.startService(intent);
    }

    private void preDownloadBooks(ArrayList<Integer> books, int bookId) {
        // A null or empty list starts no download.
        if (books != null && !books.isEmpty()) {
            downloader.downloadBooks(books, bookId);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new PreDownloader();
        ThriftRequestManager.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // A missing type reads as 0, which matches neither constant, so the intent is ignored.
            if (TYPE_DOWNLOAD_ALL == intent.getIntExtra(EXTRA_TYPE, 0)) {
                preDownloadAll();
            } else if (TYPE_DOWNLOAD_BOOKS == intent.getIntExtra(EXTRA_TYPE, 0)) {
                ArrayList<Integer> books = intent.getIntegerArrayListExtra(EXTRA_DATA);
                // A missing book id reads as 0.
                int bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0);
                preDownloadBooks(books, bookId);
            }
        }

        // After the process is killed, the system does not recreate the service to finish this
        // request.
        return START_NOT_STICKY;
    }
}
