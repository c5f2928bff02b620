// Stand-in for the Tencent XG push SDK's XGPushBaseReceiver (not served by the registry): a
// receiver that hands each broadcast's register result, unregister code or text message to the
// matching callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_REGISTER_RESULT = "register";
    public static final String EXTRA_UNREGISTER = "unregister";
    public static final String EXTRA_TEXT_MESSAGE = "text";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the register, unregister and text-message extras reach a callback here, and the
        // intent's action is never checked; the tag and notification callbacks are never called,
        // though the SDK's receiver also reports those results.
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        if (intent.hasExtra(EXTRA_REGISTER_RESULT)) {
            onRegisterResult(context, errorCode, (XGPushRegisterResult) intent.getSerializableExtra(EXTRA_REGISTER_RESULT));
        }
        if (intent.hasExtra(EXTRA_UNREGISTER)) {
            onUnregisterResult(context, errorCode);
        }
        if (intent.hasExtra(EXTRA_TEXT_MESSAGE)) {
            onTextMessage(context, (XGPushTextMessage) intent.getSerializableExtra(EXTRA_TEXT_MESSAGE));
        }
    }

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onUnregisterResult(Context context, int errorCode);
}
