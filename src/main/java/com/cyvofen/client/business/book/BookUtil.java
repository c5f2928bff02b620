package com.cyvofen.client.business.book;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.booklist.BookListManager;

/** A book's name and type, as the book list gives them. */
public final class BookUtil {
    private BookUtil() {
    }

    /** The book's name, or null when the book list doesn't hold it. */
    public static String getBookName(int bookId) {
        BookRecord book = BookListManager.getInstance().getBookById(bookId);
        return book == null ? null : book.bookName;
    }

    /** The book's type (0 when the book list doesn't hold it). */
    public static int getBookType(int bookId) {
        BookRecord book = BookListManager.getInstance().getBookById(bookId);
        return book == null ? 0 : book.bookType;
    }
}
