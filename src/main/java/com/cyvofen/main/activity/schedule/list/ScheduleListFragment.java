package com.cyvofen.main.activity.schedule.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.main.activity.schedule.data.BookDataSource;
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource;
import com.veldetro.andriod.card.R;

import java.util.Map;

/**
 * The user's schedules, one row a book with its daily word count; the book picked is marked. On a
 * schedule screen (newBook false) a tap picks the book; while a new book is set up (newBook true)
 * the list only shows the schedules there are.
 */
public class ScheduleListFragment extends Fragment {

    /** What the host hears of the list. */
    public interface ScheduleListener {
        void onBookIdChanged(int bookId);

        void onFlagChanged(boolean flag);
    }

    private static final String ARG_NEW_BOOK = "new_book";

    private ScheduleListener listener;
    private Observer<Boolean> emptyObserver;
    private Observer<Integer> selectObserver;
    private int bookId = -1;
    private LinearLayout list;
    private TextView empty;

    public static ScheduleListFragment newInstance(boolean newBook) {
        ScheduleListFragment fragment = new ScheduleListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NEW_BOOK, newBook);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ScheduleListener listener) {
        this.listener = listener;
    }

    /** Told whether the list is empty, each time it is shown. */
    public void setEmptyObserver(Observer<Boolean> observer) {
        this.emptyObserver = observer;
    }

    /** Told the book the user taps. */
    public void setSelectObserver(Observer<Integer> observer) {
        this.selectObserver = observer;
    }

    /** Marks the book (null: keeps the one marked). */
    public void setBookId(Integer bookId) {
        if (bookId == null || bookId == this.bookId) {
            return;
        }
        this.bookId = bookId;
        if (listener != null) {
            listener.onBookIdChanged(bookId);
        }
        refresh();
    }

    /** Clears the list until it is shown again. */
    public void reset() {
        if (list != null) {
            list.removeAllViews();
        }
    }

    private boolean isNewBook() {
        return getArguments() != null && getArguments().getBoolean(ARG_NEW_BOOK);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_schedule_list, container, false);
        list = root.findViewById(R.id.schedule_list);
        empty = root.findViewById(R.id.schedule_list_empty);
        refresh();
        return root;
    }

    /** Shows the schedules as the device keeps them now. */
    public void refresh() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        Map<Integer, Integer> schedules = ScheduleDataSource.getInstance().getSchedules();
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (Map.Entry<Integer, Integer> schedule : schedules.entrySet()) {
            final int id = schedule.getKey();
            BookRecord book = BookDataSource.getInstance().findBook(id);
            TextView row = (TextView) inflater.inflate(R.layout.schedule_list_item, list, false);
            row.setText(getString(R.string.schedule_list_item, book == null ? String.valueOf(id) : book.bookName,
                    schedule.getValue()));
            row.setSelected(id == bookId);
            row.setTag(id);
            if (!isNewBook()) {
                row.setOnClickListener(v -> {
                    if (selectObserver != null) {
                        selectObserver.onChanged(id);
                    }
                });
            }
            list.addView(row);
        }
        empty.setVisibility(schedules.isEmpty() ? View.VISIBLE : View.GONE);
        if (emptyObserver != null) {
            emptyObserver.onChanged(schedules.isEmpty());
        }
    }
}
