/*
 * Checks that a player who opens the show after it has started gets the UpgradeDialog notice. It
 * runs against the local quiz server, and the singleton data manager is deinitialised after each
 * test.
 */
package com.cyvofen.gameshow.content;

import com.cyvofen.gameshow.GameShowActivity;
import com.cyvofen.gameshow.ShowServer;
import com.cyvofen.gameshow.data.GameShowDataMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

    private ShowServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShowServer().start();
    }

    @After
    public void tearDown() {
        GameShowDataMgr.getInstance().deinit();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tellsAPlayerWhoComesTooLateThatHeOnlyWatches() throws Exception {
        long now = System.currentTimeMillis();
        // The first time is still ahead while the second lies a minute in the past; that past time
        // is what makes this player late.
        server.hero.countDown(now + 30000, now - 60000);
        Robolectric.buildActivity(GameShowActivity.class).setup();
        // Both the type and the showing state are checked, because ShadowDialog's latest dialog
        // can be one that was already dismissed.
        ShowServer.waitFor("the late notice", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
