/*
 * Asks the notification service for the latest notification and returns its service URL, running
 * on the background scheduler. The request uses the signed-in user's token or the device ID, and
 * carries ad device info built synchronously.
 */
package com.cyvofen.client.business.webview.url;

import android.app.Application;
import android.text.TextUtils;

import appcontext.AppContextProvider;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.util.AdCommonHelper;
import com.cyvofen.online.notify.NotifyResult;
import com.google.gson.Gson;

import device.DeviceIdHelper;

import notification.NotifyClientFactory;

import rx.Scheduler;

import scheduling.RxSchedulers;

import session.UserSessionManager;

public class SysNotificationUrlFetcher extends UrlFetcher {

    public SysNotificationUrlFetcher(String defaultUrl) {
        super(defaultUrl);
    }

    @Override
    public String fetch() throws Exception {
        Application context = AppContextProvider.getApplication();
        UserRecord userRecord = UserSessionManager.getInstance().getCurrentUser();
        String token = userRecord != null ? userRecord.getToken() : null;

        // An empty token, or no current user, falls back to the device ID, so the request is still
        // made when logged out.
        token = TextUtils.isEmpty(token) ? DeviceIdHelper.getDeviceId() : token;
        NotifyResult result = NotifyClientFactory
                .create(context, token)
                .get_latest_notify_v2(AdCommonHelper.INSTANCE.buildAdDeviceInfoSync());

        // Gson writes a null result as the text null.
        logging.LogUtil.i("TANG", "SysNotificationUrlFetcher %s", new Gson().toJson(result));

        // The default is used only for a null result; a result whose service_url is null still
        // returns null.
        return null != result ? result.service_url : mDefaultUrl;
    }

    @Override
    public Scheduler scheduler() {
        return RxSchedulers.background();
    }
}
