/*
 * Static helpers for screen measurements: dp and pixel conversion, orientation and screen-size
 * buckets, display size in pixels or dp, and the theme's action bar height. Each one reads the
 * context's resources, display metrics or configuration.
 */
package com.cyvofen.client.framework.file;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

public class DisplayUtil {

    private DisplayUtil() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError();
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: at density 1.5, 10.9 dp gives 16.35, then 16 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return px;
    }

    public static int pxToDp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: at density 2.0, 33 px gives 16.5 + 0.5, so 17 dp.
        return (int) (px / scale + 0.5);
    }

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isActionBarOverlay(Window window) {
        return window.hasFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }

    /**
     * False for a null context, because both checks return false for null.
     */
    public static boolean isLandscapeTablet(Context context) {
        return isLandscape(context) && isLargeScreen(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Point getScreenSizeDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Same rounding as pxToDp: 1080 px at density 2.625 gives about 411.4, so 411 dp.
        final int width = (int) (metrics.widthPixels / metrics.density + 0.5);
        final int height = (int) (metrics.heightPixels / metrics.density + 0.5);

        return new Point(width, height);
    }

    public static boolean isLargeScreen(Context context) {
        // The size bucket is masked out of screenLayout. Both the large and xlarge buckets pass
        // this test.
        return context != null
                && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    public static boolean isXLargeScreen(Context context) {
        // Only the xlarge bucket matches, unlike isLargeScreen.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static int getActionBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int height;
        TypedValue actionBarHeight = new TypedValue();
        // The resolved value is a complex dimension, so it is converted with the current display
        // metrics.
        if (context.getTheme() != null &&
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarHeight, true)) {
            height = TypedValue.complexToDimensionPixelSize(
                    actionBarHeight.data, context.getResources().getDisplayMetrics()
            );
        } else {
            height = DisplayUtil.dpToPx(context, 48); // fallback when the theme gives no action bar size
        }
        return height;
    }

}
