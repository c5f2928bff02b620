/*
 * Serves schedule screens with book data from two sources: a lookup by id prefers the study
 * manager's current book and falls back to the book list manager, and loading goes through the
 * book list manager. One shared instance lives in a nested holder class. Loading returns an
 * Observable of Integer. When the list manager reports ready it emits 0 at once; otherwise it is
 * the list manager's own load stream.
 */
package com.cyvofen.main.activity.schedule.data;

import android.content.Context;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.managers.booklist.BookListManager;

import java.util.List;

import rx.Observable;

public class BookDataSource {
    public static final String TAG = "BookDataSource";

    public static class InstanceHolder {
        public static BookDataSource INSTANCE = new BookDataSource();

        public static BookDataSource getInstance() {
            return INSTANCE;
        }
    }

    public static BookDataSource getInstance() {
        return BookDataSource.InstanceHolder.getInstance();
    }

    /**
     * An id equal to the current book id returns the study manager's copy, so the book in study
     * never comes from the list manager.
     */
    public BookRecord findBook(int book_id) {
        if (book_id == StudyManager.getInstance().getCurrentBookId()) {
            return StudyManager.getInstance().getCurrentBook();
        }
        return BookListManager.getInstance().getBookById(book_id);
    }

    public Observable<Integer> preload(Context context) {
        return preloadWithCache(context, true);

    }

    public Observable<Integer> preloadWithCache(Context context, boolean isCacheEnable) {
        // The flag is set before the readiness check below, so it is already in place for that
        // check and for load.
        if (!isCacheEnable) {
            // 非缓存模式每次重新拉取词书
            BookListManager.getInstance().setForceRefresh();
        }

        if (BookListManager.getInstance().isReady()) {
            return Observable.just(0);
        }

        return BookListManager.getInstance().load(context);
    }

    /** Loads the book list (from the cache when read already); emits the number of books. */
    public Observable<Integer> loadBooks(Context context) {
        return preload(context);
    }

    public List<BookRecord> getBooks() {
        return BookListManager.getInstance().getBooks();
    }

    /** Whether the book is the one the user studies now. */
    public boolean isStudying(int bookId) {
        return bookId == StudyManager.getInstance().getCurrentBookId();
    }

    public static class SelectBookException extends RuntimeException {
        public SelectBookException(Throwable throwable) {
            super(throwable);
        }
    }
}
