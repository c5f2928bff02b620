package com.handmark.pulltorefresh.library.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the pull-to-refresh library's ViewCompat (the library is not served): sets a view's
 * background, the one member the app calls.
 */
public class ViewCompat {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
