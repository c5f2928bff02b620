package com.cyvofen.client.business.managers.booklist;

import android.content.Context;

import com.cyvofen.client.business.dataset.models.BookRecord;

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

    private final List<BookRecord> selectedBooks = new ArrayList<>();

    private volatile boolean ready;

    private volatile boolean forceRefresh;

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
                        books.put(book.id, new BookRecord(book.id, book.name, book.total_words_count));
                    }
                }
                forceRefresh = false;
                ready = true;
                return books.size();
            }
        }).subscribeOn(Schedulers.io());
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

    /** The books the user has picked to study (each a plan, finished or not), in the order picked. */
    public List<BookRecord> getSelectedBooks() {
        synchronized (selectedBooks) {
            return new ArrayList<>(selectedBooks);
        }
    }

    public void setSelectedBooks(List<BookRecord> books) {
        synchronized (selectedBooks) {
            selectedBooks.clear();
            selectedBooks.addAll(books);
        }
    }
}
