/*
 * Keeps a bit set of feature guide flags in preferences under one key, with an in-memory copy
 * loaded on first access. Both public methods lock the class, load the copy if needed, then test
 * or set bits.
 */
package com.cyvofen.main.utils;

import android.content.Context;

import com.cyvofen.client.business.dataset.helpers.PrefReader;

public class NewFeatureGuideFlags {

    public static final long FLAG_BIT1 = 1L;

    public static final long FLAG_BIT2 = 2L;

    public static final long FLAG_BIT4 = 4L;

    /**
     * -1 means the preference has not been read yet.
     */
    private static long cachedFlags = -1L;

    private static void loadCachedFlags(Context context) {
        if (cachedFlags == -1) {
            cachedFlags = PrefReader.getLong(context, "global.new_feature_guide_flags");
        }
    }

    public static boolean hasFlag(Context context, long flag) {
        synchronized (NewFeatureGuideFlags.class) {
            loadCachedFlags(context);
            // All bits of flag must be set: with stored flags 1, hasFlag(3) is false because bit 2
            // is missing.
            return (cachedFlags & flag) == flag;
        }
    }

    public static void addFlag(Context context, long flag) {
        synchronized (NewFeatureGuideFlags.class) {
            loadCachedFlags(context);
            // Bits are only ever OR-ed in; nothing here clears them. The new value is written back
            // at once.
            cachedFlags |= flag;

            PrefReader.putLong(context, "global.new_feature_guide_flags", cachedFlags);
        }
    }
}
