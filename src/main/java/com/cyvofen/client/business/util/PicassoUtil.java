package com.cyvofen.client.business.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app's image loading through Picasso.
 */
public final class PicassoUtil {

    private PicassoUtil() {
    }

    /**
     * Makes the process's Picasso, with the cache colour marks and the log on when debug is set;
     * once a process has one, later calls keep it.
     */
    public static void initPicasso(Context context, boolean debug) {
        Picasso picasso = new Picasso.Builder(context.getApplicationContext())
                .indicatorsEnabled(debug)
                .loggingEnabled(debug)
                .build();
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException alreadySet) {
            picasso.shutdown();
        }
    }
}
