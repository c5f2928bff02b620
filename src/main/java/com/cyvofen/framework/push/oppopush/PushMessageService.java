/*
 * Handles pass-through messages like AppPushMessageService, but builds on the compatible callback
 * service. It hands the application context rather than the service context to the parent, then
 * logs the message under oppo_push.
 */
package com.cyvofen.framework.push.oppopush;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import logging.AppLogger;

public class PushMessageService extends CompatibleDataMessageCallbackService {
    public static final String logTag = "oppo_push";
    /**
     * 处理透传消息
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        AppLogger.i(logTag, "msg " + dataMessage);
    }
}
