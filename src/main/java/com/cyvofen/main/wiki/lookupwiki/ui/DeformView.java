/*
 * Draws a row of small square marks, one per count, replacing any it drew before.
 */
package com.cyvofen.main.wiki.lookupwiki.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows a word's deforms (plural, past tense ...) in the lookup wiki.
 */
public class DeformView extends LinearLayout {
    public DeformView(Context context) {
        super(context);
    }

    public DeformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one mark a form. */
    public void setItemCount(int count) {
        removeAllViews();
        // Six density-independent pixels turned into pixels: at density 3 each mark is 18 by 18
        // pixels, with an 18-pixel gap to its right.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // A count of zero or less leaves the view empty after the clear above.
        for (int i = 0; i < count; i++) {
            android.view.View dot = new android.view.View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size;
            dot.setLayoutParams(params);
            dot.setBackgroundColor(0xFF2D8CF0);
            addView(dot);
        }
    }
}
