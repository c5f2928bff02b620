/*
 * Receives the result of a login: the user record on success, or the error.
 */
package com.cyvofen.main.auth;

import com.cyvofen.client.business.dataset.models.UserRecord;

public interface ILoginCallback {

    void onLoginSuccess(UserRecord userRecord);

    void onLoginError(Throwable error);

}
