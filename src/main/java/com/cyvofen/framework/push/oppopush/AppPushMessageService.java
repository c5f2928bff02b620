/*
 * Receives pass-through data messages from the HeyTap push SDK. It lets the parent class handle
 * each message first, then logs it under the oppo_push tag.
 */
package com.cyvofen.framework.push.oppopush;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import logging.AppLogger;

public class AppPushMessageService extends DataMessageCallbackService {

    public static final String logTag = "oppo_push";
    /**
     * 处理透传消息
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        AppLogger.i(logTag, "msg " + dataMessage);
    }
}
