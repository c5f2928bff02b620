/*
 * Tests the message bridge between Unity and the app through UnityContainerActivity.
 * signInAndServeTheBridge makes a bind to UnityBridgeService return the real service's binder, so
 * the activity connects as it would on a device. Requests that Unity sends through a new
 * UnityBridge are answered by the bound screen and recorded in UnityPlayer.sentMessages, which
 * lastSent reads. The tests cover a request before and after the screen is closed, and the gate
 * preview that replaces the screen on the first level.
 */
package com.cyvofen.main.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.main.unity.bridge.UnityBridge;
import com.cyvofen.main.unity.data.Scene;
import com.unity3d.player.UnityPlayer;

import gate.GatePreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityContainerActivityTest {

    /**
     * Returns the newest entry in the static list of messages sent to Unity, or null if nothing
     * has been sent.
     */
    private static String lastSent() {
        return UnityPlayer.sentMessages.isEmpty() ? null
                : UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
    }

    /** Signs in with token-7 and answers the screen's bind with the bridge service. */
    private static Application signInAndServeTheBridge() {
        UserRecord user = new UserRecord();
        user.setToken("token-7");
        ActivityGuard.getInstance().setCurrentUser(user);
        Application app = RuntimeEnvironment.getApplication();
        // Builds the service for real so that onBind returns the binder the activity will talk to.
        UnityBridgeService service = Robolectric.buildService(UnityBridgeService.class).create().get();
        // Robolectric now hands out this binder for any bind to the service's component name.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UnityBridgeService.class), service.onBind(null));
        return app;
    }

    @Test
    public void unityAsksForTheTokenAndTheLaunchSceneThroughTheBridge() {
        Application app = signInAndServeTheBridge();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Goes through the public starter, so the intent carries the WordLearning(5) scene just as
        // it would in the app.
        UnityContainerActivity.Companion.startWithGate(caller, new Scene.WordLearning(5));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        UnityContainerActivity activity = Robolectric.buildActivity(UnityContainerActivity.class, intent).setup().get();
        // Runs the posted work, which includes the service connection callback, before any message
        // is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getMUnityPlayer().isRunning());
        // Clears whatever the startup sent, so the assertions below see only the replies.
        UnityPlayer.sentMessages.clear();

        UnityBridge bridge = new UnityBridge();
        // a message Unity garbled is dropped
        bridge.receiveMessage("{not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.sentMessages.isEmpty());

        bridge.receiveMessage("{\"mid\":\"m1\",\"type\":1,\"command\":\"app.auth.queryCurrentToken\",\"timestamp\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        String token = lastSent();
        // A reply has type 2, repeats the request's mid "m1" and goes out through the
        // NativeBridge.OnNativeMessage channel.
        assertTrue(token, token.startsWith("NativeBridge.OnNativeMessage:{\"mid\":\"m1\",\"type\":2,"));
        assertTrue(token, token.contains("\"code\":0,\"payload\":{\"token\":\"token-7\"}"));

        bridge.receiveMessage("{\"mid\":\"m2\",\"type\":1,\"command\":\"scene.getLaunchParam\",\"timestamp\":2}");
        shadowOf(Looper.getMainLooper()).idle();
        // WordLearning(5) is answered as sceneId 2, with its value carried inside param as a JSON
        // string {"gameType":5}, which is why the quotes inside are escaped.
        assertTrue(lastSent(), lastSent().contains("\"payload\":{\"sceneId\":2,\"param\":\"{\\\"gameType\\\":5}\"}"));
    }

    @Test
    public void aClosedScreenNoLongerAnswersUnity() {
        Application app = signInAndServeTheBridge();
        Intent intent = new Intent(app, UnityContainerActivity.class);
        // The screen is opened and fully destroyed before any request arrives.
        Robolectric.buildActivity(UnityContainerActivity.class, intent).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        UnityPlayer.sentMessages.clear();

        new UnityBridge().receiveMessage("{\"mid\":\"m1\",\"type\":1,\"command\":\"app.auth.queryCurrentToken\",\"timestamp\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.sentMessages.isEmpty());
        // Destroying the screen unbinds its connection, which is why the request above got no
        // answer.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void theFirstLevelShowsTheGatePreviewWhenItsSwitchIsOn() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Turns on the "gate_preview" switch in the "unity_sdk" preferences, which the starter
        // reads.
        caller.getSharedPreferences("unity_sdk", Context.MODE_PRIVATE).edit().putBoolean("gate_preview", true).commit();
        UnityContainerActivity.Companion.startWithGate(caller, new Scene.WordLearning(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GatePreview.INSTANCE.getShownCount());
        // With the switch on and level 1, the gate preview is shown once and no activity is
        // started.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
