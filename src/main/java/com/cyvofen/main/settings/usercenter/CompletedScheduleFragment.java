/*
 * Shows, in a three-column grid, the names of the selected books whose records report finished, or
 * an empty-state view when there are none. onCreateView inflates the layout and passes the root to
 * setupGrid, which filters BookListManager's selected books down to a list of names and hands that
 * list to BookAdapter. The adapter builds each cell in code as a vertical LinearLayout holding an
 * icon and then a label. BookViewHolder finds those two views by child index, so the order in
 * which the cell adds them must stay in step with the holder.
 */
package com.cyvofen.main.settings.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.wordtesting.view.BookIconView;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成学习计划的列表.
 *
 */
public class CompletedScheduleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View root = inflater.inflate(R.layout.fragment_completed_schedule, container, false);

        setupGrid(root);

        return root;

    }

    private void setupGrid(View root) {

        final RecyclerView grid = (RecyclerView) root.findViewById(R.id.completed_schedule_grid);
        // Each item takes one of the three spans, so seven finished books fill rows of 3, 3 and 1.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        grid.setLayoutManager(manager);

        final View empty = root.findViewById(R.id.empty);
        final ArrayList<String> completedBooks = new ArrayList<>();

        // The list is built once per view creation, so a book finished while this view exists
        // appears only after the view is recreated.
        for (BookRecord bookRecord : BookListManager.getInstance().getSelectedBooks()) {
            if (bookRecord.isFinished()) {
                completedBooks.add(bookRecord.bookName);
            }
        }

        // With no finished books the adapter is never set. Otherwise the empty view keeps whatever
        // visibility the layout gives it.
        if (completedBooks.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        } else {
            grid.setAdapter(new BookAdapter(completedBooks));
        }

    }

    /**
     * The casts assume child 0 is a BookIconView and child 1 a TextView, as createItemHolder adds
     * them. Any other cell layout throws ClassCastException here.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder {

        BookIconView icon;

        TextView label;

        public BookViewHolder(ViewGroup itemView) {
            super(itemView);
            icon = (BookIconView) itemView.getChildAt(0);
            label = (TextView) itemView.getChildAt(1);
        }
    }

    /**
     * Declared with the raw Adapter type, so the overridden callbacks forward to the typed
     * createItemHolder and bindItemHolder, casting the holder on the way.
     */
    private static class BookAdapter extends RecyclerView.Adapter {

        private List<String> books;

        public BookAdapter(List<String> books) {
            this.books = books;
        }

        public BookViewHolder createItemHolder(ViewGroup parent, int viewType) {

            final Context ctx = parent.getContext();

            final LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final BookIconView icon = new BookIconView(ctx);
            iconLp.topMargin = DensityUtil.dpToPx(ctx, 26.0F);
            icon.setLayoutParams(iconLp);

            final LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView label = new TextView(ctx);
            labelLp.topMargin = DensityUtil.dpToPx(ctx, 6.0F);
            label.setLayoutParams(labelLp);
            label.setGravity(Gravity.CENTER);
            // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so the size is not
            // scaled a second time.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.T10));
            label.setTextColor(ctx.getResources().getColor(com.cyvofen.gameshow.R.color.C123));

            // This gives 20dp of padding on each side of the cell, inside its grid column.
            final int hPadding = DensityUtil.dpToPx(ctx, 20.0F);

            final LinearLayout wrapper = new LinearLayout(ctx);
            wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wrapper.setGravity(Gravity.CENTER_HORIZONTAL);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setPadding(hPadding, 0, hPadding, 0);
            // The icon must be added before the label, because BookViewHolder reads them back by
            // index 0 and 1.
            wrapper.addView(icon);
            wrapper.addView(label);

            return new BookViewHolder(wrapper);
        }

        public void bindItemHolder(BookViewHolder h, int position) {
            // The same book name drives both the icon and the caption.
            h.icon.setBookName(books.get(position));
            h.label.setText(books.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, although setupGrid always passes a non-null list.
            return books == null ? 0 : books.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BookViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }
}
