/*
 * Handles Tencent XG push callbacks. Text messages are the only ones forwarded: their custom
 * content goes to PushDispatcher under the channel name "xinge". Tag and notification results are
 * only logged. Register and unregister results are logged with Chinese success or failure text,
 * where error code 0 means success.
 */
package com.cyvofen.framework.push.xinge;

import android.content.Context;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.framework.push.dispatch.PushDispatcher;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGReceiver extends XGPushBaseReceiver {
    public static final String TAG = "XGReceiverTag";

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Logger2.info(TAG, "i %d, s %s.", errorCode, tagName);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Logger2.info(TAG, "called");
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Logger2.info(TAG, "called");
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // A null context or result returns before anything is logged.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The result's string form is followed by the success text; on failure the error code
            // is appended, e.g. code 2 ends the line with "2".
            text = message + "注册成功";
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Logger2.info(TAG, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Logger2.info(TAG, "i %d, s %s.", errorCode, tagName);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Logger2.info(TAG, xgPushTextMessage.toString());
        // The custom content, not the message body, is what gets dispatched.
        PushDispatcher.getInstance().dispatch(xgPushTextMessage.getCustomContent(), "xinge");
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // Success is only logged; no state is changed on unregister.
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Logger2.info(TAG, text);
    }

}
