/*
 * Shows the finished books from the selected book list as a three-column grid, or an empty view
 * when none is finished. onCreateView inflates the layout, then initViews collects the book names
 * once and hands them to the adapter. The adapter builds each cell in code as a vertical
 * LinearLayout holding an icon and then a label, and BookViewHolder relies on that child order to
 * find them. The names are read only when the view is created, so a later change to the selection
 * is not shown until the view is created again.
 */
package com.cyvofen.main.fragment.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.BookListManager;
import com.cyvofen.client.framework.util.Common;
import com.cyvofen.client.wordtesting.view.BookIconView;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

public class CompletedScheduleFragment extends Fragment {
    public CompletedScheduleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_completed_schedule, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.completed_schedule_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        View empty = root.findViewById(R.id.empty);

        // Only names are kept, and books whose isFinished() returns false are dropped; with three
        // selected books of which one is finished, the grid gets one cell.
        ArrayList<String> bookNames = new ArrayList<>();
        final List<BookRecord> selectedBooks = BookListManager.getInstance().getSelectedBooks();
        for (BookRecord book : selectedBooks) {
            if (book.isFinished()) {
                bookNames.add(book.bookName);
            }
        }

        // When nothing is finished the grid is hidden and no adapter is set; otherwise the empty
        // view keeps the visibility the layout gives it.
        if (bookNames.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setAdapter(new BookAdapter(bookNames));
        }
    }

    /**
     * Both fields are found by child index, so cells must hold the icon first and the label
     * second, as onCreateViewHolder builds them; any other order makes these casts throw
     * ClassCastException.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder {
        BookIconView bookIconView;
        TextView bookNameView;

        public BookViewHolder(ViewGroup itemView) {
            super(itemView);
            bookIconView = (BookIconView) itemView.getChildAt(0);
            bookNameView = (TextView) itemView.getChildAt(1);
        }
    }

    private static class BookAdapter extends RecyclerView.Adapter<BookViewHolder> {
        private List<String> mItems;

        public BookAdapter(List<String> items) {
            mItems = items;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the grid shows nothing instead of failing.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();

            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            BookIconView iconView = new BookIconView(context);
            iconLayoutParams.topMargin = Common.dip2px(context, 26.0F);
            iconView.setLayoutParams(iconLayoutParams);

            LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView nameView = new TextView(context);
            nameLayoutParams.topMargin = Common.dip2px(context, 6.0F);
            nameView.setLayoutParams(nameLayoutParams);
            nameView.setGravity(Gravity.CENTER);
            // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX;
            // the default scaled unit would scale it a second time.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.cyvofen.client.fm.R.dimen.T10));
            nameView.setTextColor(context.getResources().getColor(com.cyvofen.client.fm.R.color.C123));

            // The same value h pads each cell on the left and the right, with no top or bottom
            // padding, keeping the icon and label centered within the column.
            int h = Common.dip2px(context, 20.0F);
            LinearLayout root = new LinearLayout(context);
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(h, 0, h, 0);
            root.addView(iconView);
            root.addView(nameView);

            // The root is passed as a ViewGroup so the holder can read its children by index.
            return new BookViewHolder(root);
        }

        @Override
        public void onBindViewHolder(BookViewHolder holder, int position) {
            // The same name drives both the icon and the label under it.
            holder.bookIconView.setBookName(mItems.get(position));
            holder.bookNameView.setText(mItems.get(position));
        }
    }
}
