/*
 * Receives callbacks from the GeTui push service and logs each one. Only pass-through message data
 * goes further: it is turned into a string and handed to the shared PushDispatcher with the
 * channel name "getui". The client id, command results, online state and service pid are logged
 * but not stored.
 */
package com.cyvofen.framework.push.getui;

import android.content.Context;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.framework.push.dispatch.PushDispatcher;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiMessageService extends GTIntentService {
    public static final String TAG = "GeTuiMessageTag";

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger2.error(TAG, "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger2.info(TAG, "cmd %s", cmdMessage.toString());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage transmitMessage) {
        // No charset is passed, so the payload bytes are decoded with the platform default charset
        // before being logged and dispatched.
        final String payload = new String(transmitMessage.getPayload());
        Logger2.info(TAG, "msg %s", payload);
        PushDispatcher.getInstance().dispatch(payload, "getui");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger2.info(TAG, "online %b", online);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger2.info(TAG, "pid %d", pid);
    }
}
