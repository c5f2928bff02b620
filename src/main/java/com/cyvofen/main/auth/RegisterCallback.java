package com.cyvofen.main.auth;

import com.cyvofen.client.business.dataset.models.UserRecord;

/** What the sign-up form tells its screen: the new user is signed in, or the sign-up failed. */
public interface RegisterCallback {

    void onRegisterSuccess(UserRecord user);

    void onRegisterError(Throwable e);
}
