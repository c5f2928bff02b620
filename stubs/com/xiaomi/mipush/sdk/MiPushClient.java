// Stand-in for the Xiaomi push SDK's MiPushClient (not served by the registry). It reaches no push
// server: registering answers at once with a "register" command result, and setting an alias with
// a "set-alias" one, sent to the app's receiver as the SDK would; unregistering clears both.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";

    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        regId = appId + ":" + context.getPackageName();
        send(context, new MiPushCommandMessage(COMMAND_REGISTER, 0L, regId));
        if (Logger.logger != null) {
            Logger.logger.log("registered " + regId);
        }
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }

    public static void setAlias(Context context, String alias, String category) {
        send(context, new MiPushCommandMessage(COMMAND_SET_ALIAS, regId == null ? 1L : 0L, alias));
    }

    private static void send(Context context, MiPushCommandMessage message) {
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, message));
    }
}
