/*
 * Checks that ReviveDialog and ReviveDialogFragment each appear through their static showDialog
 * and remove themselves after about two seconds. It does this by moving the main looper's clock
 * forward instead of waiting in real time.
 */
package com.cyvofen.gameshow.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.cyvofen.gameshow.Screens;
import com.cyvofen.gameshow.ShowServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviveDialogTest {

    @Before
    public void setUp() {
    }

    /**
     * Runs the show action, idles so the commit lands, then advances the main looper by 2100 ms.
     * That is 100 ms over two seconds, so a timer set for exactly 2000 ms has already fired.
     */
    private static void showsForTwoSeconds(String tag, Runnable show, FragmentManager fm) {
        show.run();
        Screens.idle();
        assertNotNull(fm.findFragmentByTag(tag));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(fm.findFragmentByTag(tag));
    }

    @Test
    public void tellsTheRevivalCardIsUsedForTwoSeconds() {
        final FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        showsForTwoSeconds(ReviveDialog.class.getSimpleName(), () -> ReviveDialog.showDialog(fm), fm);
        // Both dialogs use one fragment manager. Their tags differ, so the checks for one do not
        // see the other.
        showsForTwoSeconds(ReviveDialogFragment.class.getSimpleName(), () -> ReviveDialogFragment.showDialog(fm), fm);
    }
}
