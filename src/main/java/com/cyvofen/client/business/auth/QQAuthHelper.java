/*
 * Keeps one shared instance that checks through the open API that QQ is installed, then holds the
 * caller's login listener. If QQ is missing, the listener gets an error at once and is not stored.
 * onActivityResult tells the stored listener of a cancel when it sees RESULT_CANCELED, then clears
 * it so it hears nothing twice; logout clears it too.
 */
package com.cyvofen.client.business.auth;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

/**
 * Signs in through the QQ app, when it is installed.
 */
public final class QQAuthHelper {
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final QQAuthHelper INSTANCE = new QQAuthHelper();

    private ThirdPartyAuthDelegate.ThirdPartyLoginListener listener;

    private QQAuthHelper() {
    }

    public static QQAuthHelper getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, ThirdPartyAuthDelegate.ThirdPartyLoginListener listener) {
        IOpenApi api = OpenApiFactory.getInstance(activity, APP_ID);
        if (!api.isMobileQQInstalled()) {
            listener.onError(new IllegalStateException("QQ is not installed"));
            return;
        }
        this.listener = listener;
    }

    /**
     * QQ's answer comes back as an activity result; without it the sign-in was cancelled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes leave the listener in place.
        if (listener != null && resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            listener = null;
        }
    }

    public void logout(Activity activity) {
        listener = null;
    }
}
