/*
 * Registering starts the push SDK with the app's message service and binds the user id, as text,
 * as the alias; unregistering only turns push off.
 */
package com.cyvofen.framework.push.getui;

import android.app.Activity;
import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 个推：注册时启动推送并以用户 id 为别名，反注册时关闭推送
 */
public class GetuiPushHelper {

    public static void registerPush(Activity activity, int uid) {
        Context context = activity.getApplicationContext();
        PushManager.getInstance().initialize(context, GeTuiMessageService.class);
        PushManager.getInstance().bindAlias(context, String.valueOf(uid));
    }

    public static void unregisterPush(Context context) {
        PushManager.getInstance().turnOffPush(context.getApplicationContext());
    }
}
