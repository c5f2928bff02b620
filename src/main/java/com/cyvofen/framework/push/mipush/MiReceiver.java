/*
 * Handles Xiaomi push callbacks, and each one logs the message. Commands that succeed, with result
 * code 0, record the registration id, alias, topic or accept-time window in instance fields.
 * Notification and pass-through messages record their content and one routing field. Only
 * pass-through messages are forwarded to PushDispatcher, under the channel name "xiaomi". After a
 * successful register, the static userId that MiPushHelper fills in becomes the alias.
 */
package com.cyvofen.framework.push.mipush;

import android.content.Context;
import android.text.TextUtils;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.framework.push.dispatch.PushDispatcher;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiReceiver extends PushMessageReceiver {
    public static final String TAG = "MiReceiverTag";

    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private String acceptTimeStart;
    private String acceptTimeEnd;
    private String regId;
    private long lastTimestamp = -1;
    private String lastMessageId;
    private String lastCommand;

    /**
     * Static so MiPushHelper can write it before registering; 0 means no user, and then no alias
     * is set.
     */
    public static int userId;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger2.info(TAG, message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First and second command arguments, or null when the list is null or too short. For
        // register the first is the registration id; for accept-time the two are the window start
        // and end.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 counts as success; any other code leaves every field unchanged.
            if (message.getResultCode() == 0L) {
                if (userId != 0) {
                    // The numeric id becomes a string alias, e.g. 1024 gives "1024"; the third
                    // argument is passed as null.
                    MiPushClient.setAlias(context, String.valueOf(userId), null);
                }else {
                    Logger2.error(TAG, "!!!!!!!!! userRecord === null !!!!!!!!!");
                }
                // The registration id is also recorded by onReceiveRegisterResult, so whichever
                // register callback arrives sets it.
                regId = cmdArg1;
            }

        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // unset-alias stores its argument in alias exactly as set-alias does, so alias
                // then holds the name just removed.
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger2.info(TAG, message.toString());
        // Only the first non-empty of topic, alias and user account is recorded, in that order.
        // E.g. a message carrying both a topic and an alias updates topic alone.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger2.info(TAG, message.toString());
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger2.info(TAG, message.toString());
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
        // Unlike the two notification callbacks, which only update fields, this one hands the raw
        // content to the dispatcher.
        PushDispatcher.getInstance().dispatch(message.getContent(), "xiaomi");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Logger2.info(TAG, message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a successful register command is handled here; any other command is logged and
        // ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }

        }
    }
}
