package com.cyvofen.client.framework.plugin;

import android.app.Application;
import android.content.Context;

/**
 * One step of the application's start, run by a BaseApp when the application is created.
 */
public abstract class AppPlugin {

    private static Application app;

    /** Called by BaseApp before it runs its plugins. */
    public static void attach(Application application) {
        app = application;
    }

    /** The running application, once a BaseApp has started. */
    protected static Context getAppContext() {
        return app;
    }

    public abstract void onAppCreate();
}
