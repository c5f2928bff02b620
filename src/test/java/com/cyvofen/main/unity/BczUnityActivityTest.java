/*
 * Checks that the Unity host activity keeps its player inside a wrapper view in the content frame
 * and starts it running but nearly transparent until showUnityPlayer is called. It also checks
 * that the launch arguments stay in the intent's "unity" extra, that back is taken by the player,
 * and that destroying the activity destroys the player.
 */
package com.cyvofen.main.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BczUnityActivityTest {

    @Test
    public void hostsThePlayerHiddenUntilShown() {
        // The "unity" extra carries the command-line string given to the player.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BczUnityActivity.class)
                .putExtra("unity", "-screen-fullscreen 1");
        ActivityController<BczUnityActivity> controller =
                Robolectric.buildActivity(BczUnityActivity.class, intent).setup();
        BczUnityActivity activity = controller.get();
        UnityPlayer player = activity.getMUnityPlayer();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player is the first child of the content root's first child, so one wrapper layout
        // sits between them.
        assertSame(player, ((ViewGroup) content.getChildAt(0)).getChildAt(0));
        assertTrue(player.isRunning());
        // Alpha 0.01 keeps the running player almost invisible until it is shown.
        assertEquals(0.01f, player.getAlpha(), 0.0001f);
        assertEquals("-screen-fullscreen 1", activity.getIntent().getStringExtra("unity"));
        // back goes to the player, not to the activity
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        activity.showUnityPlayer();
        assertEquals(1f, player.getAlpha(), 0.0001f);

        // Runs the full teardown; only destroy is expected to release the player.
        controller.pause().stop().destroy();
        assertTrue(player.isDestroyed());
    }
}
