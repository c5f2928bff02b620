package com.veldetro.andriod.card.databinding;

import android.view.View;
import android.widget.TextView;

import com.cyvofen.main.activity.schedule.bookbinding.BookView;
import com.veldetro.andriod.card.R;

/**
 * Binds schedule_book_header (included by activity_new_book_schedule): the book's cover, its name
 * and word count, and the edit hint; the title and the hint show when asked.
 */
public class ScheduleBookHeaderBinding extends LayoutBinding {
    public final BookView bookInfo;
    public final TextView bookTitle;
    public final TextView bookEdit;

    ScheduleBookHeaderBinding(View root) {
        super(root);
        bookInfo = root.findViewById(R.id.book_info);
        bookTitle = root.findViewById(R.id.book_title);
        bookEdit = root.findViewById(R.id.book_edit);
    }

    public void setShowTitle(boolean show) {
        bookTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowEdit(boolean show) {
        bookEdit.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
