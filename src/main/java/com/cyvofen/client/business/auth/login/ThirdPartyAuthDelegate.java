/*
 * Static entry points that route WeChat (Weixin), Weibo and QQ login, authorization, install
 * checks and logout to the singleton helpers WeixinAuthHelper, ShareHandler and QQAuthHelper. The
 * nested listener interfaces carry the results back to the caller. A static slot holds one
 * ThirdPartyUserInfo between steps of a flow, and reading it through takePendingUserInfo() empties
 * it. The hosting activity has to pass its results to onActivityResult so that ShareHandler and
 * QQAuthHelper can finish their flows.
 */
package com.cyvofen.client.business.auth.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvofen.client.business.auth.QQAuthHelper;
import com.cyvofen.client.business.auth.ShareHandler;
import com.cyvofen.client.business.auth.WeixinAuthHelper;
import com.cyvofen.client.business.auth.share.ShareChannel;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

public final class ThirdPartyAuthDelegate {

    public static final String TAG = "ThirdpartyAuthDelegate";

    /**
     * Callback for the Weixin, Weibo and QQ login methods, delivering the user info on success.
     */
    public interface ThirdPartyLoginListener {
        void onComplete(ThirdPartyUserInfo result);

        void onCancel();

        void onError(Throwable e);
    }

    public interface ShareCallback {
        void onSuccess();
        void onError(Throwable e);
        void onCancel();
    }

    /**
     * Used only by authorizeWeixin, which delivers the raw Weixin auth result instead of user
     * info.
     */
    public interface WeixinLoginListener  {
        void onComplete(WeixinAuthHelper.WeixinAuthResult result);

        void onCancel();

        void onError(Throwable e);
    }

    // Pending user info, handed out once by takePendingUserInfo()
    public static ThirdPartyUserInfo pendingUserInfo = null;

    /**
     * Overwrites any earlier value, because the slot holds only one at a time.
     */
    public static void setPendingUserInfo(ThirdPartyUserInfo userInfo) {
        pendingUserInfo = userInfo;
    }


    /**
     * Read-and-clear: a second call returns null until the slot is set again.
     */
    public static ThirdPartyUserInfo takePendingUserInfo() {
        ThirdPartyUserInfo ret = pendingUserInfo;
        pendingUserInfo = null;
        return ret;
    }

    public static void clearPendingUserInfo() {
        pendingUserInfo = null;
    }

    /**
     * Every result goes to both helpers, because requestCode is not filtered here.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareHandler.getInstance().onActivityResult(requestCode, resultCode, data);
        QQAuthHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static boolean isWeiboAvailable(Activity activity) {
        WbAppInfo appInfo = WeiboAppManager.getInstance(activity).getWbAppInfo();
        // Returns false when no app info is found, and also when the info found fails isLegal().
        return null != appInfo && appInfo.isLegal();
    }

    public static boolean isWeixinInstalled(Context context) {
        // Creates a new API object on every call and registers it before checking whether the app
        // is installed.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        return wxapi.isWXAppInstalled();
    }

    public static void loginWithWeixin(Activity activity, ThirdPartyLoginListener listener) {
        // Any existing Weixin session is logged out before the new login starts.
        WeixinAuthHelper.getInstance().logout();
        WeixinAuthHelper.getInstance().login(activity, listener);
    }

    public static void authorizeWeixin(Activity activity, int requestCode, String scope, WeixinLoginListener listener) {
        // Calls prepareAuthorize() on the same singleton before authorize().
        WeixinAuthHelper.getInstance().prepareAuthorize();
        WeixinAuthHelper.getInstance().authorize(activity, requestCode, scope, listener);
    }


    public static void loginWithWeibo(Activity activity, ThirdPartyLoginListener listener) {
        ShareHandler.getInstance().login(activity, listener);
    }

    public static boolean isQQInstalled(Context context) {
        IOpenApi qqApi = OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID");
        return qqApi.isMobileQQInstalled();
    }

    public static void loginWithQQ(Activity activity, ThirdPartyLoginListener listener) {
        QQAuthHelper.getInstance().login(activity, listener);
    }

    public static void logoutChannel(Activity activity, ShareChannel channel, ShareCallback listener) {
        // onSuccess fires as soon as the logout call returns, and any other channel value gets no
        // callback at all.
        if (channel == ShareChannel.WEIXIN) {
            WeixinAuthHelper.getInstance().logout();
            if (listener != null)
                listener.onSuccess();
        } else if (channel == ShareChannel.QQ) {
            QQAuthHelper.getInstance().logout(activity);
            if (listener != null)
                listener.onSuccess();
        } else if (channel == ShareChannel.WEIBO) {
            ShareHandler.getInstance().logout();
            if (listener != null)
                listener.onSuccess();
        }
    }


}
