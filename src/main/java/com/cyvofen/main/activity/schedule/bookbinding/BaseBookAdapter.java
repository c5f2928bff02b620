package com.cyvofen.main.activity.schedule.bookbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of books: each book's cover (a BookView whose state tells added, studying and selected
 * apart) and name. Subclasses say which books are locked (added already: no tap), highlighted
 * (studied now), hidden and selected, and what a tap does; with selection enabled the adapter marks
 * the book tapped last itself.
 */
public class BaseBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_BOOK = 0;

    /** The rows: BookRecords, and whatever other rows a subclass shows. */
    protected final List<Object> items = new ArrayList<>();

    private int selectedBookId = -1;

    public void setItems(List<?> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_book_item, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BookRecord record = (BookRecord) items.get(position);
        BookView cover = holder.itemView.findViewById(R.id.book_cover);
        TextView name = holder.itemView.findViewById(R.id.book_name);
        name.setText(record.bookName);
        holder.itemView.setVisibility(isRecordHidden(record) ? View.GONE : View.VISIBLE);
        boolean selected = isRecordSelected(record);
        boolean highlighted = isRecordHighlighted(record);
        if (isRecordLocked(record)) {
            cover.setBookType(BookView.ADDED);
        } else if (highlighted) {
            cover.setBookType(selected ? BookView.STUDYING_SELECTED : BookView.STUDYING);
        } else {
            cover.setBookType(selected ? BookView.NORMAL_SELECTED : BookView.DEFAULT);
        }
        holder.itemView.setOnClickListener(v -> {
            if (isRecordLocked(record)) {
                return;
            }
            if (isSelectionEnabled()) {
                selectedBookId = record.bookId;
                notifyDataSetChanged();
            }
            onRecordSelected(record);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_BOOK;
    }

    protected boolean isSelectionEnabled() {
        return true;
    }

    protected boolean isRecordLocked(BookRecord record) {
        return false;
    }

    protected boolean isRecordHighlighted(BookRecord record) {
        return false;
    }

    protected boolean isRecordHidden(BookRecord record) {
        return false;
    }

    protected void onRecordSelected(BookRecord record) {
    }

    protected boolean isRecordSelected(BookRecord record) {
        return record.bookId == selectedBookId;
    }

    /** Marks the book as selected (selection enabled). */
    protected void setSelectedBookId(int bookId) {
        selectedBookId = bookId;
    }
}
