/*
 * Registers the device with XG push under the user id as account, so 1024 becomes "1024", and
 * unregisters it again. Both success and failure of registration are logged at info level through
 * Logger2.
 */
package com.cyvofen.framework.push.xinge;

import android.app.Activity;
import android.content.Context;

import com.cyvofen.client.framework.log.Logger2;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class XgPushHelper {
    public static void registerPush(Activity activity, int userid) {
        XGPushManager.registerPush(activity, String.valueOf(userid),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        // A null data is logged as an empty string.
                        Logger2.info("XGIniter", "%s , %d", data == null ? "" : data.toString(), flag);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        // Failures are logged at info level too, with the error code and message.
                        Logger2.info("XGIniter ", "%d %s", errCode, msg);
                    }
                });
    }

    public static void unregisterPush(Context context) {
        XGPushManager.unregisterPush(context);
    }
}
