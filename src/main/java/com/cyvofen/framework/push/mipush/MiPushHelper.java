/*
 * Starts and stops Xiaomi push registration. registerPush first stores the user id in MiReceiver's
 * static field, so the receiver can set it as the alias once registration succeeds. It then
 * registers with the given PushMessage's title and content as the two registration arguments.
 * Finally it routes the SDK's own logging to Logger2 debug output under the tag "mipush".
 */
package com.cyvofen.framework.push.mipush;

import android.app.Activity;
import android.content.Context;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.framework.push.PushMessage;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushHelper {
    public static final String INIT_TAG = "pushInit";

    public static void registerPush(Activity activity, int uid, PushMessage pushMessage) {
        // Set before registering so the id is already in place when MiReceiver handles the
        // register result; zero makes the receiver skip the alias.
        MiReceiver.userId = uid;
        MiPushClient.registerPush(activity.getApplication(), pushMessage.getTitle(), pushMessage.getContent());

        // Adapter that forwards SDK log lines, with or without a throwable, and ignores tags.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {

                Logger2.debug("mipush", content, t);
            }

            @Override
            public void log(String content) {
                Logger2.debug("mipush", content);
            }
        };
        Logger.setLogger(activity.getApplication(), newLogger);
    }

    public static void unregisterPush(Context context) {
        // The application context is passed rather than the given context itself.
        MiPushClient.unregisterPush(context.getApplicationContext());
    }
}
