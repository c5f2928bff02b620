package com.cyvofen.client.business.managers;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;

/**
 * Keeps the state the screens rely on, first of all the signed-in user.
 */
public final class ActivityGuard {
    private static final ActivityGuard INSTANCE = new ActivityGuard();

    private ActivityGuard() {
    }

    public static ActivityGuard getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user, or null.
     */
    public UserRecord getCurrentUser() {
        return AccountUtil.loadUserRecord(AppContextHolder.getApplication());
    }

    public UserRecord getUser() {
        return getCurrentUser();
    }

    public void setCurrentUser(UserRecord record) {
        AccountUtil.updateField(AppContextHolder.getApplication(), record, "token");
    }
}
