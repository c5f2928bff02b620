/*
 * Checks the receiver's handling of registration and of pass-through broadcasts by reading what it
 * logs and what a recording callback gets. Registering with user id 42 leads, once the main looper
 * is drained, to a logged set-alias result with argument 42. Registering with 0 logs a null user
 * record and no alias command. A message broadcast to the app's own package reaches callbacks as
 * channel:payload.
 */
package com.cyvofen.framework.push.mipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyvofen.framework.push.PushManager;
import com.cyvofen.framework.push.PushMessage;
import com.cyvofen.framework.push.callback.PushCallback;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiReceiverTest {

    /**
     * True when any line ShadowLog holds under the receiver's tag contains the text, so a match
     * logged earlier in the same test also counts.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MiReceiver.TAG)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app id and key travel in a PushMessage's title and content, the form registerPush takes
     * them in.
     */
    private static PushMessage keys() {
        PushMessage keys = new PushMessage();
        keys.setTitle("app-id");
        keys.setContent("app-key");
        return keys;
    }

    @Test
    public void registerSetsAliasAndPassThroughIsDispatched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiPushHelper.registerPush(activity, 42, keys());
        // Drains queued main-thread work so the receiver's handling of the register result is
        // logged before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // the register result makes the receiver set the user id as alias
        assertTrue(logged("command={set-alias}, resultCode={0}, arguments=[42]"));

        final List<String> received = new ArrayList<>();
        PushCallback callback = new PushCallback() {
            @Override
            public void onPushMessage(String payload, String channel) {
                received.add(channel + ":" + payload);
            }
        };
        PushManager.addCallback(callback);
        activity.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(activity.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("hello", null, "42", null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xiaomi:hello", received.get(0));
        // Removes the recording callback so it does not collect messages in later tests.
        PushManager.removeCallback(callback);
    }

    @Test
    public void registerWithoutUserSetsNoAlias() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiPushHelper.registerPush(activity, 0, keys());
        shadowOf(Looper.getMainLooper()).idle();
        // User id 0 counts as no signed-in user: the receiver logs the null record, and the next
        // line proves no alias was set.
        assertTrue(logged("userRecord === null"));
        assertEquals(false, logged("set-alias"));
    }
}
