// Stand-in for the Xiaomi push SDK's PushMessageReceiver (not served by the registry): a receiver
// that hands each broadcast's command result or message to the matching callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_MESSAGE = "message";
    /** "arrived", "clicked" or, by default, a pass-through message */
    public static final String EXTRA_MESSAGE_TYPE = "message_type";

    /**
     * The callbacks here run directly inside onReceive, on the receiver's thread, while in the
     * Xiaomi SDK they run off the UI thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
        if (command != null) {
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message != null) {
            String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
            if ("arrived".equals(type)) {
                onNotificationMessageArrived(context, message);
            } else if ("clicked".equals(type)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
