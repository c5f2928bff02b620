package com.cyvofen.client.business.managers;

import android.app.Activity;

import com.cyvofen.client.business.dataset.models.UserRecord;

/**
 * The study in progress, for the signed-in user.
 */
public final class StudyManager {
    private static final StudyManager INSTANCE = new StudyManager();

    private StudyManager() {
    }

    public static StudyManager getInstance() {
        return INSTANCE;
    }

    public UserRecord getCurrentUser() {
        return ActivityGuard.getInstance().getCurrentUser();
    }

    /**
     * A screen started before the app was set up: the app starts over from its launcher and the
     * screen closes. Returns whether it did.
     */
    public boolean checkRestart(Activity activity) {
        return ActivityGuard.getInstance().intercept(activity);
    }
}
