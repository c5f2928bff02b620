// Stand-in for the Tencent XG push SDK's XGPushManager (not served by the registry). It reaches no
// push server: registering an account answers the callback at once and sends the register result
// to the app's receiver, as the SDK would; unregistering sends the unregister result.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

public class XGPushManager {

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token = Integer.toHexString((context.getPackageName() + account).hashCode());
        callback.onSuccess(token, 0);
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_REGISTER_RESULT, new XGPushRegisterResult(token, account)));
    }

    public static void unregisterPush(Context context) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_UNREGISTER, true));
    }
}
