/*
 * Inflates activity_new_book_schedule, finds its views by id, and on setViewModel writes the
 * book's title line once and sends the confirm tap to the view model with the typed count.
 * setViewModel must come after inflate, and the title is written only during that call.
 */
package com.veldetro.andriod.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.main.activity.schedule.newbookschedule.NewBookScheduleViewModel;
import com.veldetro.andriod.card.R;

/**
 * Binds activity_new_book_schedule: the book's header (its name and word count from the view
 * model), the daily word count the user gives, and the button that sets the schedule.
 */
public class ActivityNewBookScheduleBinding extends LayoutBinding {
    public final ScheduleBookHeaderBinding bookHeader;
    public final EditText dailyCount;
    public final View confirm;

    private ActivityNewBookScheduleBinding(View root) {
        super(root);
        bookHeader = new ScheduleBookHeaderBinding(root.findViewById(R.id.book_header));
        dailyCount = root.findViewById(R.id.daily_count);
        confirm = root.findViewById(R.id.schedule_confirm);
    }

    public static ActivityNewBookScheduleBinding inflate(LayoutInflater inflater) {
        return new ActivityNewBookScheduleBinding(inflater.inflate(R.layout.activity_new_book_schedule, null, false));
    }

    public void setViewModel(NewBookScheduleViewModel viewModel) {
        BookRecord book = viewModel.getBook();
        // With no book, the header keeps the text the layout gives it; the confirm listener below
        // is still set.
        if (book != null) {
            // The format arguments go into schedule_book_title in the order name, then word count.
            bookHeader.bookTitle.setText(getRoot().getContext().getString(R.string.schedule_book_title,
                    book.bookName, book.wordCount));
        }
        // The field is read at tap time, not at bind time, so the view model gets whatever the
        // user has typed by then, as raw text that may be empty.
        confirm.setOnClickListener(v -> viewModel.confirm(dailyCount.getText().toString()));
    }
}
