package com.cyvofen.client.business.managers.booklist;

import android.content.Context;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The word books the app offers, read once from the book list (BookListInfo) and kept in its order.
 */
public final class BookListManager {
    private static final BookListManager INSTANCE = new BookListManager();

    private final Map<Integer, BookRecord> books = new LinkedHashMap<>();

    private final List<BookListInfo.Category> categories = new ArrayList<>();

    private volatile boolean ready;

    private volatile boolean forceRefresh;

    private volatile String lockReason;

    private BookListManager() {
    }

    public static BookListManager getInstance() {
        return INSTANCE;
    }

    /** Whether the list is read, and no refresh was asked for since. */
    public boolean isReady() {
        return ready && !forceRefresh;
    }

    /** The next load reads the list again. */
    public void setForceRefresh() {
        forceRefresh = true;
    }

    /** Reads the list off the main thread; emits how many books it holds. */
    public Observable<Integer> load(final Context context) {
        return Observable.fromCallable(() -> {
            BookListInfo info = BookListInfo.fromAsset(context.getApplicationContext());
            synchronized (books) {
                books.clear();
                if (info != null && info.books_info != null) {
                    for (BookListInfo.BookInfo book : info.books_info) {
                        BookRecord record = new BookRecord(book.id, book.name, book.total_words_count);
                        record.bookType = book.type;
                        books.put(book.id, record);
                    }
                }
                categories.clear();
                if (info != null && info.categories_info != null) {
                    categories.addAll(info.categories_info);
                }
                forceRefresh = false;
                ready = true;
                return books.size();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Locks the books and the plan against changes while the learn records are sent, with the
     * reason to tell the user; unlocking clears the reason.
     */
    public void setLockModify(boolean lock, String reason) {
        lockReason = lock ? reason : null;
    }

    /** Why the books can't be changed now, or null when they can. */
    public String getLockReason() {
        return lockReason;
    }

    /** The book, or null when the list doesn't hold it. */
    public BookRecord getBookById(int bookId) {
        synchronized (books) {
            return books.get(bookId);
        }
    }

    public List<BookRecord> getBooks() {
        synchronized (books) {
            return new ArrayList<>(books.values());
        }
    }

    /** The categories of the list (each with its sub categories and their books), in its order. */
    public List<BookListInfo.Category> getCategories() {
        synchronized (books) {
            return new ArrayList<>(categories);
        }
    }

    /** The books in the user's plan (those with a schedule), in the order they were added. */
    public List<BookRecord> getSelectedBooks() {
        List<BookRecord> selected = new ArrayList<>();
        for (Integer bookId : ScheduleDataSource.getInstance().getSchedules().keySet()) {
            BookRecord book = getBookById(bookId);
            if (book != null) {
                selected.add(book);
            }
        }
        return selected;
    }
}
