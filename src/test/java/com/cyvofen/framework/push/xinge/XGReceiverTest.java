/*
 * Exercises the receiver through real broadcasts to the app's own package, checking its newest log
 * line and what reaches a recording callback. Registering with user id 42 ends in a success line.
 * A text message broadcast reaches callbacks as channel:content. A feedback broadcast for a failed
 * unregister logs the failure with its error code.
 */
package com.cyvofen.framework.push.xinge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyvofen.framework.push.PushManager;
import com.cyvofen.framework.push.callback.PushCallback;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XGReceiverTest {

    /**
     * The newest line under the receiver's tag; with nothing logged, get throws
     * IndexOutOfBoundsException, which fails the test instead of passing it.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(XGReceiver.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void registerThenTextMessageIsDispatched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XgPushHelper.registerPush(activity, 42);
        // Broadcast and callback work runs on the main looper, so it is drained before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastLog().endsWith("注册成功"));

        final List<String> received = new ArrayList<>();
        PushCallback callback = new PushCallback() {
            @Override
            public void onPushMessage(String payload, String channel) {
                received.add(channel + ":" + payload);
            }
        };
        PushManager.addCallback(callback);
        activity.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(activity.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TEXT_MESSAGE, new XGPushTextMessage("title", "{\"id\":1}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xinge:{\"id\":1}", received.get(0));
        PushManager.removeCallback(callback);
    }

    @Test
    public void failedUnregisterIsReportedWithItsCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No registration is needed here: the feedback broadcast alone makes the receiver log.
        activity.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(activity.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_UNREGISTER, true)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 10004));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure text is followed directly by the error code, with no separator between them.
        assertEquals("反注册失败10004", lastLog());
    }
}
