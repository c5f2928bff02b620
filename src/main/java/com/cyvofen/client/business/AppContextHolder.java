package com.cyvofen.client.business;

import android.app.Application;
import android.content.Context;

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

    /**
     * The application set at start, else the process's running application.
     */
    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * The application as a context.
     */
    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }
}
