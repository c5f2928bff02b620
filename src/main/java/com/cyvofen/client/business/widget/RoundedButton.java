/*
 * Gives the button a GradientDrawable background whose corner radius is reset to half the height
 * on each size change, which makes both ends semicircles. The fill starts as colour 0, which is
 * transparent, and no outline is drawn until setStrokeColor is called.
 */
package com.cyvofen.client.business.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/** A button with fully rounded ends, a fill colour and an outline colour. */
public class RoundedButton extends Button {

    private final GradientDrawable background = new GradientDrawable();

    public RoundedButton(Context context) {
        this(context, null);
    }

    public RoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(ColorStateList.valueOf(0));
        setBackground(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 40 px tall button gets radius 20, so each end is a half circle.
        background.setCornerRadius(h / 2f);
    }

    public void setFillColor(ColorStateList color) {
        background.setColor(color);
    }

    public void setStrokeColor(ColorStateList color) {
        // The stroke is one dp wide, rounded to whole pixels, for example 3 px at density 3.0.
        background.setStroke(Math.round(getResources().getDisplayMetrics().density), color);
    }
}
