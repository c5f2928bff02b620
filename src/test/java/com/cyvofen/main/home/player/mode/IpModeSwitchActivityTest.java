/*
 * Checks the mode-switch screen under Robolectric, with the saved home display mode set to NEBULA.
 * A first instance is cancelled and must finish with the saved mode unchanged. A second instance,
 * built fresh, is confirmed and must store IP. The two instances share only the saved mode, which
 * the static HomeActivity helpers read and write.
 */
package com.cyvofen.main.home.player.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.main.home.player.HomeActivity;
import com.veldetro.andriod.card.testing.ComposeTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IpModeSwitchActivityTest {
  @Test
  public void cancellingKeepsTheDisplayAndConfirmingSavesIt() {
    Application app = RuntimeEnvironment.getApplication();
    // Seeding the mode first lets the NEBULA check after cancelling tell "nothing was written"
    // apart from a write.
    HomeActivity.Companion.saveDisplayMode(app, HomeDisplayMode.NEBULA);

    IpModeSwitchActivity first = Robolectric.buildActivity(IpModeSwitchActivity.class,
        IpModeSwitchActivity.Companion.createIntent(app, HomeDisplayMode.NEBULA)).setup().get();
    assertEquals(Lifecycle.State.RESUMED, first.getLifecycle().getCurrentState());
    assertTrue(ComposeTree.texts(first).contains("切换回完整版首页？"));
    ComposeTree.click(first, "取消");
    assertTrue(first.isFinishing());
    assertEquals(HomeDisplayMode.NEBULA, HomeActivity.Companion.savedDisplayMode(app));

    // A new instance is needed because the first one is already finishing after the cancel click.
    IpModeSwitchActivity second = Robolectric.buildActivity(IpModeSwitchActivity.class,
        IpModeSwitchActivity.Companion.createIntent(app, HomeDisplayMode.NEBULA)).setup().get();
    ComposeTree.click(second, "切换");
    assertEquals(HomeDisplayMode.IP, HomeActivity.Companion.savedDisplayMode(app));
  }
}
