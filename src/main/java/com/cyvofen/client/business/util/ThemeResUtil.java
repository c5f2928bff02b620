package com.cyvofen.client.business.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.cyvofen.client.framework.file.DensityUtil;

/**
 * Backgrounds drawn in code in the app's colours.
 */
public final class ThemeResUtil {
    private static final int SUBMIT_COLOR = 0xFF2E7D32;
    private static final int SUBMIT_PRESSED_COLOR = 0xFF1B5E20;

    private ThemeResUtil() {
    }

    private static GradientDrawable roundRect(Context context, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(DensityUtil.dip2px(context, 4));
        shape.setColor(color);
        return shape;
    }

    /**
     * A submit button's rounded background, darker while pressed.
     */
    public static void setSubmitBtnShape(Context context, View button) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, roundRect(context, SUBMIT_PRESSED_COLOR));
        states.addState(new int[0], roundRect(context, SUBMIT_COLOR));
        button.setBackground(states);
    }

    /**
     * The share panel's white background with rounded corners.
     */
    public static void setMessageShareBg(Context context, View view) {
        view.setBackground(roundRect(context, 0xFFFFFFFF));
    }
}
