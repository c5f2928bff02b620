/*
 * Converts dp and sp sizes to whole pixels with the display metrics of the context's resources,
 * rounding to the nearest pixel.
 */
package com.cyvofen.client.framework.util;

import android.content.Context;
import android.util.TypedValue;

/** Dimensions in pixels for the screen's density. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.0 gives 20.0, which rounds to 20; 1.5 dp at density 1.5
        // gives 2.25, which rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Unlike dp, sp also follows the user's font size setting through the scaled density.
     */
    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
