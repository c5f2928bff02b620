package com.cyvofen.client.business;

import android.app.Application;

/**
 * The running application, for code that outlives its screens; the application sets it at start.
 */
public final class AppContextHolder {
    private static Application application;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
