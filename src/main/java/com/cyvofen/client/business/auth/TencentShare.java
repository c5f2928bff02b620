/*
 * Shares a web page to WeChat in three steps on one object: prepare builds the request,
 * updateBitmap adds a thumbnail, and share sends it. The request lives in req, so calling
 * updateBitmap before prepare does nothing, and a later call replaces the thumbnail. Each call to
 * api creates and registers a new WeChat API object.
 */
package com.cyvofen.client.business.auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.cyvofen.client.business.util.AuthCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to a WeChat chat or the moments: prepare it, give it a thumbnail, share.
 */
public class TencentShare {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 120;

    private final Activity activity;
    private final AuthCallback<Void> callback;
    private SendMessageToWX.Req req;

    public TencentShare(Activity activity, AuthCallback<Void> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
        return api;
    }

    public static boolean isWXInstalled(Context context) {
        return api(context).isWXAppInstalled();
    }

    public void prepare(String url, String desc, String title, Bitmap thumb, SHARE_MEDIA platform) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = desc;
        req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // SHARE_MEDIA.WEIXIN goes to a chat; every other platform, null included, goes to the
        // moments timeline.
        req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        updateBitmap(thumb);
    }

    public void updateBitmap(Bitmap bitmap) {
        if (bitmap == null || req == null) {
            return;
        }
        // The image is scaled to 120 by 120 pixels with filtering, whatever its aspect ratio, and
        // stored as PNG bytes.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        req.message.thumbData = out.toByteArray();
    }

    public void share() {
        IWXAPI api = api(activity);
        // The callback reports success once WeChat accepts the request, not once the user finishes
        // sharing; a refused request is also reported as WeChat not installed.
        if (api.isWXAppInstalled() && api.sendReq(req)) {
            callback.success(null);
        } else {
            callback.error(new IllegalStateException("WeChat is not installed"));
        }
    }
}
