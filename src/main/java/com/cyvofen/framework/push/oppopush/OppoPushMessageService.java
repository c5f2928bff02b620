/*
 * Receives Oppo push callbacks by extending the SDK's PushService. Each message type goes to the
 * superclass, and the content of app and SPT data messages is logged under the oppo_push tag.
 */
package com.cyvofen.framework.push.oppopush;

import android.content.Context;

import com.cyvofen.client.framework.log.Logger;
import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

/**
 * Oppo Push 消息回调
 */
public class OppoPushMessageService extends PushService {
    public static final String TAG = "oppo_push";

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Logger.info(TAG, "processMessage %s", appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The data message is passed on with the application context rather than the context given
        // to this callback.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        Logger.info(TAG, "processMessage %s", sptDataMessage.getContent());
    }
}
