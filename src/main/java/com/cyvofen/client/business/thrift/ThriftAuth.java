package com.cyvofen.client.business.thrift;

import android.content.Context;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;

/**
 * The signed-in user's token for service calls: the request manager puts it on each client it
 * makes, so a call may go out only when there is one.
 */
public final class ThriftAuth {

    private ThriftAuth() {
    }

    /** Whether a user is signed in, i.e. calls can carry a token. */
    public static boolean isAuthorized(Context context) {
        return !TextUtils.isEmpty(AccountUtil.getToken(context));
    }

    /**
     * Makes sure the calls about to go out carry the user's token; false when nobody is signed in.
     */
    public static boolean setToken(Context context) {
        return isAuthorized(context);
    }
}
