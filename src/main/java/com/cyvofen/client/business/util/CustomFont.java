package com.cyvofen.client.business.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.cyvofen.client.framework.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own fonts by number, loaded once from the assets: 3 is the phonetic font (the Segoe
 * UI the app ships for phonetic symbols). Other numbers, or a font the assets lack, give the
 * default typeface.
 */
public class CustomFont {

    public static final int PHONETIC = 3;

    private static final Map<Integer, Typeface> fonts = new HashMap<>();

    public static synchronized Typeface getFont(int type) {
        Typeface font = fonts.get(type);
        if (font == null) {
            font = Typeface.DEFAULT;
            if (type == PHONETIC) {
                try {
                    font = Typeface.createFromAsset(AppContext.getContext().getAssets(), "fonts/SEGOEUI.TTF");
                } catch (RuntimeException e) {
                    font = Typeface.DEFAULT;
                }
            }
            fonts.put(type, font);
        }
        return font;
    }

    public static void setFont(TextView view, int type) {
        view.setTypeface(getFont(type));
    }
}
