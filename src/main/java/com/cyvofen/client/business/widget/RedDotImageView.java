package com.cyvofen.client.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a red dot in its top right corner that can be shown or hidden (the dot's colour,
 * radius and padding from the RedDotView attributes).
 */
public class RedDotImageView extends ImageView implements RedDotDisplayable {
    private final RedDotView redDot = new RedDotView(this);
    private boolean redDotShown;

    public RedDotImageView(Context context) {
        this(context, null);
    }

    public RedDotImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDotImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        redDot.loadAttributes(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        redDot.draw(canvas);
    }

    @Override
    public void setIgnorePadding(boolean flag) {
        redDot.setIgnorePadding(flag);
    }

    @Override
    public void setShowRedDot(boolean show) {
        redDotShown = show;
        redDot.setShowRedDot(show);
    }

    public boolean isRedDotShow() {
        return redDotShown;
    }

    public boolean isRedDotShown() {
        return redDotShown;
    }

    public boolean isShowRedDot() {
        return redDotShown;
    }
}
