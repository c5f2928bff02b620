package com.cyvofen.main.wordlist.activity;

import android.widget.LinearLayout;

/**
 * A word-list row that SwipeRevealController slides: its content part moves left to show what lies
 * under it.
 */
public class SwipeItemHolder {
    public final LinearLayout contentLayout;

    public SwipeItemHolder(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }
}
