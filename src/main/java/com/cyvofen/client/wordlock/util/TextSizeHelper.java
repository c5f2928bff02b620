package com.cyvofen.client.wordlock.util;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * The lock screen's text sizes, by kind of text.
 */
public final class TextSizeHelper {

    /** Sizes in sp: 0 body text, 1 the word, 2 small notes, 3 the accent. */
    private static final float[] SIZES_SP = {16f, 28f, 12f, 14f};

    private TextSizeHelper() {
    }

    public static void applyTextSize(TextView view, int kind) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZES_SP[kind]);
    }
}
