/*
 * Robolectric test of BaoguoDialog's close behaviour. A close tap during the entry animation is
 * ignored and leaves the dialog showing. After the entry, a tap on the mask hides the close button
 * at once, plays the exit and then removes the fragment. Time is moved forward in small steps so
 * animations and delayed posts run in order.
 */
package com.cyvofen.client.wordtesting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyvofen.client.wordtesting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaoguoDialogTest {

    /**
     * Advances the main looper clock in 50 ms steps rather than in one jump, so each frame and
     * delayed post runs at its own time; play(4000) makes 80 steps.
     */
    private static void play(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void closeWaitsForTheEntryThenPlaysTheExitAndDismisses() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        BaoguoDialog dialog = BaoguoDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "baoguo");
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View close = dialog.getView().findViewById(R.id.wordtesting_baoguo_close);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, close.getVisibility());

        // Closing while the entry still plays is ignored.
        close.performClick();
        // Four seconds is long enough for the entry to end, and the fragment must still be there
        // under its tag.
        play(4000);
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("baoguo"));
        assertEquals(View.VISIBLE, close.getVisibility());

        dialog.getView().findViewById(R.id.wordtesting_baoguo_mask).performClick();
        // The close button turns INVISIBLE as soon as the exit starts, before any time passes.
        assertEquals(View.INVISIBLE, close.getVisibility());
        play(4000);
        // Once the exit has played, the fragment has been removed from the manager.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("baoguo"));
    }
}
