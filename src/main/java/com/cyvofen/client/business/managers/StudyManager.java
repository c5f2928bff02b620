package com.cyvofen.client.business.managers;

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
}
