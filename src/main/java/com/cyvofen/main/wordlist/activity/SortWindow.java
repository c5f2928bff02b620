/*
 * Shows a singleton popup of word-list sort options as a grid anchored under a view, and reports
 * the user's choice through a SortListener. showWithSort records the current sort code, inflates a
 * GridLayout and sizes it to the strategy's column count. fillGrid adds one row of titles, then an
 * ascending icon row and a descending icon row. Each icon is tagged with its drawable id, which
 * onClick maps back to a sort code through iconResMap. Every dismissal of the popup, including the
 * one after a pick, reaches the listener's onDismissed.
 */
package com.cyvofen.main.wordlist.activity;

import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.gameshow.R;

public class SortWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    public interface SortListener {
        void onSortSelected(int sort);

        void onDismissed();
    }

    /**
     * Maps sort codes 2 to 7 to their icon drawables. onClick searches it by value, so each
     * drawable may appear only once or a click would resolve to the first matching code.
     */
    private static SparseIntArray iconResMap = new SparseIntArray();

    static {
        iconResMap.put(2, R.drawable.wrodslist_time_ascent_default);
        iconResMap.put(3, R.drawable.wrodslist_time_descent_default);
        iconResMap.put(4, R.drawable.wrodslist_wrong_ascent_default);
        iconResMap.put(5, R.drawable.wrodslist_wrong_descent_default);
        iconResMap.put(6, R.drawable.wrodslist_letter_ascent_default);
        iconResMap.put(7, R.drawable.wrodslist_letter_descent_default);
    }

    /**
     * Each constant's array holds getColumn() title strings, then that many ascending icons, then
     * that many descending icons. For Study with 3 columns, indices 0 to 2 are titles, 3 to 5
     * ascending and 6 to 8 descending.
     */
    public enum Strategy {
        Study(3, new int[]{com.veldetro.andriod.card.R.string.word_list_sort_time_title, com.veldetro.andriod.card.R.string.word_list_sort_wrong_title,
                com.veldetro.andriod.card.R.string.word_list_sort_word_title, 
                R.drawable.wrodslist_time_ascent_default, R.drawable.wrodslist_wrong_ascent_default, R.drawable.wrodslist_letter_ascent_default,
                R.drawable.wrodslist_time_descent_default, R.drawable.wrodslist_wrong_descent_default, R.drawable.wrodslist_letter_descent_default }),
        Colloction(2, new int[]{com.veldetro.andriod.card.R.string.word_list_sort_time_title, com.veldetro.andriod.card.R.string.word_list_sort_word_title,
               R.drawable.wrodslist_time_ascent_default, R.drawable.wrodslist_letter_ascent_default,
               R.drawable.wrodslist_time_descent_default, R.drawable.wrodslist_letter_descent_default});

        private int mColumn;
        private int[] mRes;

        private Strategy(int column, int[] res) {
            this.mColumn = column;
            this.mRes = res;
        }

        public int getColumn() {
            return mColumn;
        }

        /**
         * An out-of-range index yields 0 instead of throwing.
         */
        public int getRes(int i) {
            if (i >= mRes.length || i < 0) {
                return 0;
            }
            return mRes[i];
        }
    }

    private PopupWindow popupWindow;
    private SortListener listener;
    /**
     * Sort code of the current order. Its icon is drawn selected, and clicking that icon again is
     * ignored; 3 is also the code that show passes.
     */
    private int sortType = 3;

    private static class SingletonHolder {
        static SortWindow INSTANCE = new SortWindow();
    }

    private SortWindow() {
    }

    public static SortWindow getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void fillGrid(GridLayout sortWindow, Strategy strategy) {
        for (int i = 0; i < strategy.getColumn(); i++) {
            TextView view = new TextView(sortWindow.getContext());
            view.setText(strategy.getRes(i));
            view.setTextColor(0xffb7b7b7);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Only columns after the first get a 28dp left gap, so the grid's left edge stays
            // flush.
            if (i != 0) {
                layoutParams.setMargins(DisplayUtil.dpToPx(sortWindow.getContext(), 28f), 0, 0, 0);
            }
            sortWindow.addView(view, layoutParams);
        }
        // rows 1 and 2: ascending and descending sort icons, one per column
        for (int i = 1; i < 3; i++) {
            for (int j = 0; j < strategy.getColumn(); j++) {
                // For Colloction with 2 columns, row i=2 and column j=1 give index 5, the
                // letter-descent icon.
                int res = strategy.getRes(i * strategy.getColumn() + j);
                ImageView view = new ImageView(sortWindow.getContext());
                // SparseIntArray.get returns 0 for an unknown key, and no icon here has id 0, so
                // an unlisted sort code leaves every icon unselected.
                view.setSelected(res == iconResMap.get(sortType));
                view.setBackgroundResource(res);
                view.setOnClickListener(this);
                // The drawable id stored here is the only link onClick has back to the sort code.
                view.setTag(res);
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.height = DisplayUtil.dpToPx(sortWindow.getContext(), 30f);
                layoutParams.width = DisplayUtil.dpToPx(sortWindow.getContext(), 30f);
                if (j != 0) {
                    layoutParams.setMargins(DisplayUtil.dpToPx(sortWindow.getContext(), 25f), DisplayUtil.dpToPx(sortWindow.getContext(), 10f), 0, 0);
                } else {
                    layoutParams.setMargins(0, DisplayUtil.dpToPx(sortWindow.getContext(), 10f), 0, 0);
                }
                sortWindow.addView(view, layoutParams);
            }
        }
    }

    public void showWithSort(View anchor, int sort, Strategy strategy) {
        // A null argument returns before sortType changes, so the previous sort stays current.
        if (anchor == null || strategy == null) {
            return;
        }
        sortType = sort;
        GridLayout sortWindow = (GridLayout) LayoutInflater.from(anchor.getContext()).inflate(com.veldetro.andriod.card.R.layout.wordlist_sort_window, null);
        sortWindow.setColumnCount(strategy.getColumn());
        fillGrid(sortWindow, strategy);
        // The popup is rebuilt on every call, so an open one is closed first. That close also
        // calls onDismiss and the listener's onDismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(sortWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches close the popup; PopupWindow needs a background drawable for this to
        // take effect.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(anchor.getResources().getDrawable(
                com.veldetro.andriod.card.R.drawable.word_list_sort_window_bg));
        popupWindow.setOnDismissListener(this);
        // The popup drops 3.5dp below the anchor and is shifted 74dp left of it.
        popupWindow.showAsDropDown(anchor, -DisplayUtil.dpToPx(anchor.getContext(), 74f), DisplayUtil.dpToPx(anchor.getContext(), 3.5f));
    }

    public void show(View anchor, Strategy strategy) {
        showWithSort(anchor, 3, strategy);
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns false when the popup has never been created.
     */
    public boolean isShowing() {
        return null != popupWindow
                ? popupWindow.isShowing()
                : false;
    }

    @Override
    public void onClick(View v) {
        // Only icons are given this listener, and each carries an Integer tag from fillGrid.
        int resId = (Integer) v.getTag();
        if (listener == null) {
            return;
        }
        int index = iconResMap.indexOfValue(resId);
        if (index == -1) {
            return;
        }
        int sort = iconResMap.keyAt(index);
        // Clicking the icon of the current sort does nothing and leaves the popup open. Any other
        // icon sends onSortSelected first, then dismisses, which sends onDismissed.
        if (sort != sortType) 
        {
            listener.onSortSelected(sort);
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
