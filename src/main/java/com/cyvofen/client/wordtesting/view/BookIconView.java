package com.cyvofen.client.wordtesting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvofen.client.framework.file.DensityUtil;

/**
 * A book's icon: a plain cover with the first character of the book's name on it.
 */
public class BookIconView extends TextView {

    public BookIconView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        GradientDrawable cover = new GradientDrawable();
        cover.setColor(0xFF6C93F7);
        cover.setCornerRadius(DensityUtil.dpToPx(context, 4));
        setBackground(cover);
        setWidth(DensityUtil.dpToPx(context, 64));
        setHeight(DensityUtil.dpToPx(context, 88));
    }

    public void setBookName(String name) {
        setText(name == null || name.isEmpty() ? "" : name.substring(0, 1));
    }
}
