/*
 * A tap goes through setCurrentItem, which moves the accent colour only when there is no listener
 * or its onTabSelected returns true.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AHBottomNavigation (the library is not served): a row of tabs, each its icon over
 * its title, the selected one in the accent colour; a tap tells the listener which tab and
 * whether it was already selected.
 */
public class AHBottomNavigation extends LinearLayout {

    public enum TitleState {
        SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);

        void onTabReselected(int position);
    }

    private final List<TextView> tabs = new ArrayList<>();
    private int accentColor = 0xFF2F6BFF;
    private int inactiveColor = 0xFF7E7E7E;
    private int current = 0;
    private OnTabSelectedListener listener;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        final TextView tab = new TextView(getContext());
        tab.setText(item.title);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableRes, 0, 0);
        final int position = tabs.size();
        tab.setOnClickListener(v -> setCurrentItem(position));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        updateColors();
    }

    /**
     * Only tabs already added change here, and SHOW_WHEN_ACTIVE shows every title; the library
     * keeps the state for later tabs and shows only the selected tab's title.
     */
    public void setTitleState(TitleState titleState) {
        for (TextView tab : tabs) {
            tab.setTextSize(titleState == TitleState.ALWAYS_HIDE ? 0 : 12);
        }
    }

    public void setAccentColor(int color) {
        accentColor = color;
        updateColors();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        updateColors();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int position) {
        boolean wasSelected = position == current;
        if (listener != null && wasSelected) {
            listener.onTabReselected(position);
        }
        if (listener == null || listener.onTabSelected(position, wasSelected)) {
            current = position;
            updateColors();
        }
    }

    private void updateColors() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == current ? accentColor : inactiveColor);
        }
    }
}
