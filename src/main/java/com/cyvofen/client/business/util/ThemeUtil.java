/*
 * The theme id is a single static field that starts as Standard, and both activity helpers apply
 * that same id. The attribute readers resolve against the context's current theme, follow
 * references, and return 0 when the theme does not define the attribute.
 */
package com.cyvofen.client.business.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.veldetro.andriod.card.R;

/**
 * The app's day and night themes: sets the chosen one on an activity as it is created, and reads
 * the theme's colour and resource attributes.
 */
public class ThemeUtil {

    private static int currentThemeId = R.style.Standard;

    public static int getCurrentSettingThemeId() {
        return currentThemeId;
    }

    public static void setThemeOnActivityCreate(Activity activity) {
        activity.setTheme(currentThemeId);
    }

    public static void setThemeOnAppCompatActivityCreate(Activity activity) {
        activity.setTheme(currentThemeId);
    }

    public static int getThemeColorWithAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // A colour written inline is returned as it is. Otherwise the attribute points at a colour
        // resource, which is looked up through the same theme.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return context.getResources().getColor(value.resourceId, context.getTheme());
    }

    public static int getThemeResourceIdWithAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // This stays 0 when the attribute holds an inline value rather than a reference.
        return value.resourceId;
    }
}
