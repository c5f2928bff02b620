package com.cyvofen.client.wordtesting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A word book's cover: a coloured card with the first letter of the book's name, its colour
 * picked from the name, so the same book always looks the same.
 */
public class BookIconView extends TextView {

    private static final int[] COLORS = {0xFF4A90E2, 0xFF50B36B, 0xFFE2884A, 0xFF9B59B6, 0xFFD0504A};

    public BookIconView(Context context) {
        this(context, null);
    }

    public BookIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(22);
        int size = Math.round(64 * context.getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(Math.round(size * 1.3f));
    }

    public void setBookName(String name) {
        String text = name == null ? "" : name.trim();
        setText(text.isEmpty() ? "" : text.substring(0, 1));
        setBackgroundColor(COLORS[Math.abs(text.hashCode()) % COLORS.length]);
    }
}
