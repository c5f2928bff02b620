/*
 * Caches decoded bitmaps by drawable resource id in static state shared by all callers. getBitmap
 * decodes on the first miss and reuses the bitmap afterwards, preload fills entries ahead of time,
 * and clearCache drops them all. statusImageIds lists a fixed set of status drawables that can be
 * passed to preload.
 */
package com.cyvofen.main.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;

import com.cyvofen.gameshow.R;

import java.util.Map;

public class ImageCache {

    /**
     * Static, so bitmaps stay held until clearCache; ArrayMap does no locking of its own.
     */
    private static Map<Integer, Bitmap> bitmapCache = new ArrayMap<>();

    public static final int[] statusImageIds = new int[] {
            R.drawable.right_mid_normal_default,
            R.drawable.wrong_mid_normal_default,
            R.drawable.right_big_normal_default,
            R.drawable.wrong_big_normal_default,
            R.drawable.satus_eye_normal_default,
            R.drawable.satus_slash_normal_default,
            R.drawable.satus_right_normal_default,
            R.drawable.satus_wrong_normal_default,
            R.drawable.image_broke_normal_default,
    };


    /**
     * Returns null when decoding fails; failed ids are never stored, so each later call tries the
     * decode again.
     */
    public static Bitmap getBitmap(Context context, int resId) {
        Bitmap bitmap = bitmapCache.get(resId);
        if (bitmap == null) {
            loadBitmap(context.getResources(), resId);

            bitmap = bitmapCache.get(resId);
        }

        return bitmap;
    }

    public static void clearCache() {
        bitmapCache.clear();
    }

    public static void preload(Context context, int ... ids) {
        final Resources resources = context.getResources();

        for (int resId : ids) {
            // Ids already cached are skipped, so preloading the same list twice decodes nothing
            // new.
            if (!bitmapCache.containsKey(resId)) {
                loadBitmap(resources, resId);
            }
        }
    }

    private static void loadBitmap(Resources resources, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap != null) {
            bitmapCache.put(resId, bitmap);
        }
    }

    public static void setCachedImage(ImageView imageView, int imageId) {
        // A failed decode passes null to setImageBitmap.
        imageView.setImageBitmap(getBitmap(imageView.getContext(), imageId));
    }
}
