/*
 * Builds the late-player dialog with a confirm listener and checks its two exits. Tapping the area
 * around the panel closes it without confirming, and the confirm button calls the listener.
 */
package com.cyvofen.gameshow.content;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyvofen.gameshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Test
    public void offersRevivalCardsToALatePlayer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AtomicBoolean serves only as a mutable holder the lambda can write to.
        final AtomicBoolean confirmed = new AtomicBoolean();
        UpgradeDialog dialog = new UpgradeDialog.Builder(activity)
                .setConfirmListener(v -> confirmed.set(true))
                .build();
        dialog.show();
        assertTrue(dialog.isShowing());

        // a tap beside the panel only closes it
        dialog.findViewById(R.id.top).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(confirmed.get());

        // Shown again on the same dialog object, which closing left usable.
        dialog.show();
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(confirmed.get());
    }
}
