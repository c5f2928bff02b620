package com.cyvofen.client.framework;

import android.content.Context;

/**
 * The application context for code that has none at hand; the application sets it at start.
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context != null ? context : com.cyvofen.client.business.AppContextHolder.getApplication();
    }
}
