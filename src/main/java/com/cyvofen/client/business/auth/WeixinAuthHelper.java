/*
 * Runs WeChat sign-in and authorization through one shared instance that holds at most one login
 * listener and one authorize listener. login and authorize store their listener, then send a
 * SendAuth request with the given scope. If WeChat is missing or the send fails, the listener is
 * cleared and gets an error at once. When WeChat's answer arrives, notifyAuthSuccess or
 * notifyAuthFailed delivers it to whichever listeners are waiting and clears them, so each
 * listener hears one result. The share and subscribe notifications only log.
 */
package com.cyvofen.client.business.auth;

import android.app.Activity;

import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.cyvofen.client.business.auth.login.ThirdPartyUserInfo;
import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.framework.log.Logger2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Signs in and authorizes through the WeChat app: sends the request, and WXEntryActivity brings
 * WeChat's answer back here, to the listener that asked.
 */
public final class WeixinAuthHelper {
    private static final String TAG = "WeixinAuthHelper";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final WeixinAuthHelper INSTANCE = new WeixinAuthHelper();

    /**
     * An authorization's code, with the request code it was asked under.
     */
    public static class WeixinAuthResult {
        public final String code;
        public final int requestCode;

        public WeixinAuthResult(String code, int requestCode) {
            this.code = code;
            this.requestCode = requestCode;
        }
    }

    /**
     * WeChat's answer to a subscription message request.
     */
    public static class SubscribeResult {
        public String openId;
        public String templateId;
        public String action;
        public String reserved;
        public int scene;
    }

    private ThirdPartyAuthDelegate.ThirdPartyLoginListener loginListener;
    private ThirdPartyAuthDelegate.WeixinLoginListener authorizeListener;
    private int authorizeRequestCode;

    private WeixinAuthHelper() {
    }

    public static WeixinAuthHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false without sending when WeChat is not installed, and otherwise returns the result
     * of sendReq. The state is the current time in milliseconds, a new value for each request.
     */
    private static boolean send(Activity activity, String scope) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = String.valueOf(System.currentTimeMillis());
        return api.sendReq(req);
    }

    public void login(Activity activity, ThirdPartyAuthDelegate.ThirdPartyLoginListener listener) {
        // The listener is stored before sending, so an answer that arrives is already routed to
        // it.
        loginListener = listener;
        if (!send(activity, "snsapi_userinfo")) {
            loginListener = null;
            // The error says WeChat is not installed even when sendReq refused the request.
            listener.onError(new IllegalStateException("WeChat is not installed"));
        }
    }

    public void prepareAuthorize() {
        // Drops any waiting authorize listener, so an earlier authorization's answer is not
        // delivered to it.
        authorizeListener = null;
    }

    public void authorize(Activity activity, int requestCode, String scope,
            ThirdPartyAuthDelegate.WeixinLoginListener listener) {
        authorizeListener = listener;
        // The request code comes back with the code in WeixinAuthResult, so a caller with several
        // authorizations can tell them apart.
        authorizeRequestCode = requestCode;
        if (!send(activity, scope)) {
            authorizeListener = null;
            listener.onError(new IllegalStateException("WeChat is not installed"));
        }
    }

    public void logout() {
        loginListener = null;
        authorizeListener = null;
    }

    /**
     * Both kinds of listener can be waiting, and each gets the same code: wrapped in
     * ThirdPartyUserInfo for login, and with the saved request code for authorization.
     */
    public void notifyAuthSuccess(String code) {
        if (loginListener != null) {
            loginListener.onComplete(new ThirdPartyUserInfo(ShareChannel.WEIXIN, code));
            loginListener = null;
        }
        if (authorizeListener != null) {
            authorizeListener.onComplete(new WeixinAuthResult(code, authorizeRequestCode));
            authorizeListener = null;
        }
    }

    public void notifyAuthFailed() {
        // The same exception object goes to both listeners.
        Exception e = new Exception("WeChat authorization failed");
        if (loginListener != null) {
            loginListener.onError(e);
            loginListener = null;
        }
        if (authorizeListener != null) {
            authorizeListener.onError(e);
            authorizeListener = null;
        }
    }

    public void notifyShareSuccess() {
        Logger2.info(TAG, "weixin share done");
    }

    public void notifyShareCancelled() {
        Logger2.info(TAG, "weixin share cancelled");
    }

    public void notifyShareFailed() {
        Logger2.info(TAG, "weixin share failed");
    }

    public void notifySubscribeSuccess(SubscribeResult result) {
        Logger2.info(TAG, "weixin subscribe done, template %s", result.templateId);
    }

    public void notifySubscribeCancelled() {
        Logger2.info(TAG, "weixin subscribe cancelled");
    }

    public void notifySubscribeFailed(int errCode, String errStr) {
        Logger2.info(TAG, "weixin subscribe failed %d %s", errCode, errStr);
    }
}
