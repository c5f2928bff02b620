/*
 * Connects the observable book list of ScheduleViewModel to the base book grid. The constructor
 * marks the caller's book as selected, loads the current list, then registers a callback that
 * reloads the whole list on any change. To highlight, it asks the view model which book is being
 * studied. A tap writes the book id to the view model's selected-book value.
 */
package com.cyvofen.main.activity.schedule.allschedule;

import android.databinding.ObservableList;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.main.activity.schedule.bookbinding.BaseBookAdapter;

/**
 * The all-books grid: the view model's books as they change, the one studied now highlighted, the
 * one the caller named marked; a tap picks the book.
 */
public class ScheduleBookAdapter extends BaseBookAdapter {
    private final ScheduleViewModel viewModel;

    public ScheduleBookAdapter(ScheduleViewModel viewModel, int bookId) {
        this.viewModel = viewModel;
        // Set before setItems, so the first bind already marks this book.
        setSelectedBookId(bookId);
        setItems(viewModel.bookRecords);
        // Every kind of change, even one item moved, reloads the full list through setItems, which
        // redraws the whole grid.
        viewModel.bookRecords.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<BookRecord>>() {
            @Override
            public void onChanged(ObservableList<BookRecord> sender) {
                setItems(sender);
            }

            @Override
            public void onItemRangeChanged(ObservableList<BookRecord> sender, int positionStart, int itemCount) {
                setItems(sender);
            }

            @Override
            public void onItemRangeInserted(ObservableList<BookRecord> sender, int positionStart, int itemCount) {
                setItems(sender);
            }

            @Override
            public void onItemRangeMoved(ObservableList<BookRecord> sender, int fromPosition, int toPosition, int itemCount) {
                setItems(sender);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<BookRecord> sender, int positionStart, int itemCount) {
                setItems(sender);
            }
        });
    }

    @Override
    protected boolean isRecordHighlighted(BookRecord record) {
        return viewModel.isStudying(record);
    }

    @Override
    protected void onRecordSelected(BookRecord record) {
        // By this point the base class has already marked the tapped book, since selection is on
        // by default.
        viewModel.getSelectBook().setValue(record.bookId);
    }
}
