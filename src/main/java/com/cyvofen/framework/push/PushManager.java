/*
 * Fans out push setup to three push SDK helpers and forwards callback changes to the shared
 * PushDispatcher singleton. registerAll and unregisterAll call each helper in turn, and only the
 * MiPush helper receives the PushMessage.
 */
package com.cyvofen.framework.push;

import android.app.Activity;
import android.content.Context;

import com.cyvofen.framework.push.callback.PushCallback;
import com.cyvofen.framework.push.dispatch.PushDispatcher;
import com.cyvofen.framework.push.getui.GetuiPushHelper;
import com.cyvofen.framework.push.mipush.MiPushHelper;
import com.cyvofen.framework.push.xinge.XgPushHelper;

/**
 * 统一的推送包
 */
public class PushManager {

    /**
     * Stops the dispatcher only; the SDK registrations stay in place until unregisterAll is
     * called.
     */
    public static void  stopAll() {
        PushDispatcher.getInstance().stop();
    }

    /**
     * 集成的的所有推送sdk注册。
     */
    public static void registerAll(Activity activity, int uid, PushMessage message) {
        GetuiPushHelper.registerPush(activity, uid);
        MiPushHelper.registerPush(activity, uid, message);
        XgPushHelper.registerPush(activity, uid);
    }

    /**
     * 集成的的所有推送sdk反初始化。
     */
    public static void unregisterAll(Context context) {
        GetuiPushHelper.unregisterPush(context);
        MiPushHelper.unregisterPush(context);
        XgPushHelper.unregisterPush(context);
    }

    /**
     * 添加推送的回调
     * @param pushCallback
     */
    public static void addCallback(PushCallback pushCallback) {
        PushDispatcher.getInstance().addCallback(pushCallback);
    }

    /**
     * 移除推送的回调
     * @param pushCallback
     */
    public static void removeCallback(PushCallback pushCallback) {
        PushDispatcher.getInstance().removeCallback(pushCallback);
    }

}
