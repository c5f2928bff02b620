package com.cyvofen.client.framework;

import android.app.Application;

import com.cyvofen.client.framework.plugin.AppPlugin;

/**
 * A feature's share of the application's start: the application hands itself to onCreate, which
 * runs the feature's plugins in order. It is no Application of its own.
 */
public abstract class BaseApp {

    public abstract AppPlugin[] getPlugins();

    public void onCreate(Application app) {
        AppPlugin.attach(app);
        for (AppPlugin plugin : getPlugins()) {
            plugin.onAppCreate();
        }
    }
}
