package com.cyvofen.client.framework;

import android.app.Application;

import com.cyvofen.client.business.AppContextHolder;

/**
 * The running application, for the framework's own code.
 */
public final class BaseAppHandler {
    private BaseAppHandler() {
    }

    public static Application getApp() {
        return AppContextHolder.getApplication();
    }
}
