/*
 * Registers WordLockInitializer as the app's only plugin. Keeps a process-wide enabled flag in a
 * static field. Holds the current WordLockClient through a weak reference, so storing it here does
 * not keep the client alive.
 */
package com.cyvofen.client.wordlock;

import com.cyvofen.client.framework.BaseApp;
import com.cyvofen.client.framework.plugin.AppPlugin;
import com.cyvofen.client.wordlock.activity.WordLockClient;

import java.lang.ref.WeakReference;

public class WordLockApp extends BaseApp {

    private static boolean enabled = false;

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private WeakReference<WordLockClient> clientRef = new WeakReference<>(null);

    public void setClient(WordLockClient client) {
        clientRef = new WeakReference<>(client);
    }

    @Override
    public AppPlugin[] getPlugins() {
        return new AppPlugin[] {
                new WordLockInitializer()
        };
    }

    public WordLockClient getClient() {
        // Returns null before setClient is first called, or once the client has been garbage
        // collected.
        return clientRef.get();
    }

}
