package com.cyvofen.client.business.dataset.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.booklist.BookListManager;

/**
 * The books as the device keeps them: the book list's record, with the fields stored for it here
 * (prefs file "book_dataset", one int a book and field).
 */
public final class BookDataset {
    private static final String[] INT_FIELDS = {"remotePosterResVer", "localPosterResVer"};

    private BookDataset() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("book_dataset", Context.MODE_MULTI_PROCESS);
    }

    /** The book with its stored fields; a book the list doesn't hold has only its id. */
    public static BookRecord getBookRecord(Context context, int bookId) {
        BookRecord record = BookListManager.getInstance().getBookById(bookId);
        if (record == null) {
            record = new BookRecord(bookId, null, 0);
        }
        SharedPreferences prefs = prefs(context);
        try {
            for (String field : INT_FIELDS) {
                BookRecord.class.getField(field).setInt(record, prefs.getInt(bookId + "." + field, 0));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return record;
    }

    /** Stores the named int fields of the book. */
    public static void updateFields(Context context, BookRecord record, String... fields) {
        SharedPreferences.Editor editor = prefs(context).edit();
        try {
            for (String field : fields) {
                editor.putInt(record.bookId + "." + field, BookRecord.class.getField(field).getInt(record));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        editor.commit();
    }
}
