/*
 * Process-wide singleton that combines a ReviewLoader, a local list of pending items and an async
 * query handler used to persist records. init must run before collectItem, because collectItem
 * writes through the handler that init creates and release clears. collectItem has two paths: an
 * item found in the local list is dropped from both the list and the loader, and any other item
 * has its record's score raised and saved.
 */
package com.cyvofen.main.collectreview.loader;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;

import com.cyvofen.client.business.dataset.helpers.CollectWordHelper;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;

public final class CollectReviewManager {

    private static final CollectReviewManager INSTANCE = new CollectReviewManager();

    /**
     * Filled only by addItem; it is separate from the loader's own set of items.
     */
    private List<ReviewItem> items = new ArrayList<>(0);
    private ReviewLoader loader = new ReviewLoader();
    private CollectReviewQueryHandler queryHandler;

    private CollectReviewManager() {
    }

    public static CollectReviewManager getInstance() {
        return INSTANCE;
    }

    public Observable<ReviewItem> loadItems(Context context, Scheduler list) {
        return loader.load(context, list);
    }

    public void init(Context context) {
        loader.init();
        queryHandler = new CollectReviewQueryHandler(context.getContentResolver());
    }

    public void registerItem(ReviewItem item) {
        loader.register(item);
    }

    public void release() {
        loader.release();
        queryHandler = null;
    }

    public void addItem(ReviewItem item) {
        items.add(item);
    }

    public int getPendingCount() {
        return loader.getPendingCount();
    }

    public void collectItem(ReviewItem item) {
        // remove drops only the first equal item, so a duplicate added twice stays pending once.
        boolean removeResult = items.remove(item);
        if (removeResult) {
            loader.remove(item);
        }
        else {
            // not a pending item: raise its score and persist it
            CollectWordRecord record = item.getRecord();
            if (record != null) {
                // For example, a score of 2 becomes 3 before the record is written.
                record.score++;
            }
            CollectWordHelper.update(queryHandler, record);
        }
    }

    public int getLoadedCount() {
        return loader.getLoadedCount();
    }

    public void removeItem(ReviewItem item) {
        loader.remove(item);
    }

    /**
     * Fixed at 3 regardless of how many items are loaded or pending.
     */
    public int getBatchSize() {
        return 3;
    }

    private static class CollectReviewQueryHandler extends AsyncQueryHandler {
        public CollectReviewQueryHandler(ContentResolver cr) {
            super(cr);
        }
    }
}
