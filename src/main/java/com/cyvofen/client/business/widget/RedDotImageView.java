package com.cyvofen.client.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a red dot in its top right corner when something new waits behind it.
 */
public class RedDotImageView extends ImageView implements RedDotDisplayable {
    private final RedDotView redDot = new RedDotView(this);
    private boolean showRedDot;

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
        showRedDot = show;
        redDot.setShowRedDot(show);
    }

    public boolean isRedDotShown() {
        return showRedDot;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
