package com.cyvofen.client.business.managers;

import android.app.Activity;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;

/**
 * The signed-in user, for the screens that need one.
 */
public class UserManager {
    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * The signed-in user's record, or null when nobody is signed in.
     */
    public UserRecord getCurrentUser() {
        return AccountUtil.loadUserRecord(AppContextHolder.getApplication());
    }

    /**
     * Stops a screen that needs a user from starting when nobody is signed in: it is finished and
     * true returned.
     */
    public boolean interceptStart(Activity activity) {
        if (getCurrentUser() != null) {
            return false;
        }
        activity.finish();
        return true;
    }
}
