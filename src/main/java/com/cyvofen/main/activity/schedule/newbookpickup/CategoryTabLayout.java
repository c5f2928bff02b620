/*
 * Lays out one clickable TextView for each title of a CategoryTabAdapter inside a single
 * horizontal LinearLayout that scrolls sideways. Setting the adapter, text size, colour or
 * background creator rebuilds every tab, so these setters work in any order. The select listener
 * and the gravity are applied without a rebuild. The marked position is kept in current, so it
 * outlives rebuilds, and a tap marks its tab before the listener hears of it.
 */
package com.cyvofen.main.activity.schedule.newbookpickup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs, one a book category (its adapter's titles); a tap selects the tab and tells the
 * select listener its position.
 */
public class CategoryTabLayout extends HorizontalScrollView {

    /** Makes the background of each tab. */
    public interface TextBackgroundCreator {
        Drawable create(Context context);
    }

    public interface SelectListener {
        void onSelect(int position);
    }

    /**
     * The scroll view's only child; every tab is added to it and removed from it.
     */
    private final LinearLayout tabs;
    private CategoryTabAdapter adapter;
    private float textSizePx;
    private ColorStateList textColor;
    private TextBackgroundCreator backgroundCreator;
    private SelectListener selectListener;
    /**
     * -1 means no tab is marked, so a fresh rebuild marks none.
     */
    private int current = -1;

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs);
    }

    public void setAdapter(CategoryTabAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public void setTextSize(float px) {
        textSizePx = px;
        rebuild();
    }

    public void setTextColor(ColorStateList color) {
        textColor = color;
        rebuild();
    }

    public void setTextBackgroundCreator(TextBackgroundCreator creator) {
        backgroundCreator = creator;
        rebuild();
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    public void setGravity(int gravity) {
        tabs.setGravity(gravity);
    }

    /** The tabs' titles. */
    public void setTabs(List<String> titles) {
        // Needs setAdapter first, since the titles are written into that adapter before the tabs
        // are made from it again.
        adapter.setTitles(titles);
        rebuild();
    }

    /** Marks the tab (its listener is not told). */
    public void setCurrentItem(int position) {
        // No range check: -1 or a position past the last tab leaves every tab unmarked, and a
        // rebuild later marks that same position.
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    private void rebuild() {
        tabs.removeAllViews();
        if (adapter == null) {
            return;
        }
        // 8dp in pixels; tabs get twice that at the sides and once at top and bottom (at density
        // 2.0: 32 px and 16 px).
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getTitle(i));
            tab.setPadding(padding * 2, padding, padding * 2, padding);
            // The default 0 keeps the TextView's own size.
            if (textSizePx > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            }
            if (textColor != null) {
                tab.setTextColor(textColor);
            }
            if (backgroundCreator != null) {
                // Each tab asks the creator for its own Drawable rather than sharing one.
                tab.setBackground(backgroundCreator.create(getContext()));
            }
            tab.setSelected(i == current);
            // The listener field is read at tap time, so a listener set after the tabs were built
            // still hears.
            tab.setOnClickListener(v -> {
                setCurrentItem(position);
                if (selectListener != null) {
                    selectListener.onSelect(position);
                }
            });
            tabs.addView(tab);
        }
    }
}
