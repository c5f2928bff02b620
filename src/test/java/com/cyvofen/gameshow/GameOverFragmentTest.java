/*
 * Hosts the fatal error screen on a bare activity, checks that its headline is shown, and taps the
 * exit button, which must finish the hosting activity.
 */
package com.cyvofen.gameshow;

import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameOverFragmentTest {

    @Before
    public void setUp() {
    }

    @Test
    public void leavesTheShowFromTheFatalErrorScreen() {
        GameOverFragment fragment = GameOverFragment.newInstance();
        FragmentActivity activity = Screens.host(fragment);
        assertNotNull(Screens.withText(fragment.getView(), "Bug大魔王，袭来"));

        // withText returns the first view whose text contains the label, and clicking it must
        // finish the activity.
        Screens.withText(fragment.getView(), "安全退出").performClick();
        assertTrue(activity.isFinishing());
    }
}
