/*
 * Runs the push flow through one SDK's message service under Robolectric. Registering every
 * channel with user id 42 sets the alias "42". A payload started as a service command reaches each
 * added callback as channel:payload. After stopAll, later payloads are dropped, and unregisterAll
 * turns the SDK's push off.
 */
package com.cyvofen.framework.push.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.framework.push.PushManager;
import com.cyvofen.framework.push.PushMessage;
import com.cyvofen.framework.push.callback.PushCallback;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeTuiMessageServiceTest {

    @Test
    public void passThroughMessageReachesCallbacksUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushMessage appKeys = new PushMessage();
        appKeys.setTitle("app-id");
        appKeys.setContent("app-key");
        // The PushMessage here only carries the app id in its title and the app key in its
        // content; the user id 42 comes back as the alias string "42".
        PushManager.registerAll(activity, 42, appKeys);
        assertEquals("42", com.igexin.sdk.PushManager.getInstance().getAlias());

        final List<String> received = new ArrayList<>();
        PushCallback callback = new PushCallback() {
            @Override
            public void onPushMessage(String payload, String channel) {
                received.add(channel + ":" + payload);
            }
        };
        PushManager.addCallback(callback);
        Intent intent = new Intent(activity, GeTuiMessageService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, "{\"type\":\"review\"}".getBytes());
        Robolectric.buildService(GeTuiMessageService.class, intent).create().startCommand(0, 1);
        assertEquals("getui:{\"type\":\"review\"}", received.get(0));

        // after stopAll the dispatcher drops messages
        PushManager.stopAll();
        // A fresh service instance gets the same intent with start id 2; had the dispatcher not
        // been stopped, received would now hold two entries.
        Robolectric.buildService(GeTuiMessageService.class, intent).create().startCommand(0, 2);
        assertEquals(1, received.size());

        PushManager.unregisterAll(activity);
        assertFalse(com.igexin.sdk.PushManager.getInstance().isPushTurnedOn(activity));
        // Undoes addCallback so the static callback registry is left as the test found it.
        PushManager.removeCallback(callback);
    }
}
