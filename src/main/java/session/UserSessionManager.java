/*
 * A single shared instance that asks ActivityGuard for the signed-in user on each call, so it
 * keeps no user state of its own.
 */
package session;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;

/**
 * The signed-in user's session.
 */
public final class UserSessionManager {
    private static final UserSessionManager INSTANCE = new UserSessionManager();

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    public UserRecord getCurrentUser() {
        return ActivityGuard.getInstance().getCurrentUser();
    }
}
