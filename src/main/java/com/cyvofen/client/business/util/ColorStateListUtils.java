package com.cyvofen.client.business.util;

import android.content.res.ColorStateList;

/** Text colours that tell a control's states apart. */
public final class ColorStateListUtils {
    private ColorStateListUtils() {
    }

    /** normal, and selected (or pressed) as the other colour. */
    public static ColorStateList getSimpleColorStateList(int normal, int selected) {
        return new ColorStateList(new int[][] {
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                {}
        }, new int[] {selected, selected, normal});
    }
}
