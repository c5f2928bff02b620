package com.cyvofen.client.business.managers;

import android.app.Activity;

/**
 * Decides whether a screen may be created: one started before the app was set up hands over to
 * the app's start (ActivityGuard) and closes.
 */
public final class LaunchGuardManager {
    private static final LaunchGuardManager INSTANCE = new LaunchGuardManager();

    private LaunchGuardManager() {
    }

    public static LaunchGuardManager getInstance() {
        return INSTANCE;
    }

    /** Whether the screen was taken over (and closes) instead of being created. */
    public boolean interceptCreate(Activity activity) {
        return ActivityGuard.getInstance().intercept(activity);
    }
}
