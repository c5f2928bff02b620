/*
 * Checks the praise-or-refuse dialog shown through showDialog under the tag "praise". Mode flags
 * are seeded in "pref_mode_flags" before the activity starts. After a button tap, the tests check
 * the listener callback when the host implements the listener, that the dialog fragment is gone,
 * and which flag bits remain enabled in ModeFlags.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.utils.ModeFlags;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PraiseSelectDialogFragmentTest {

    /**
     * Implements the listener so the dialog's callback can be observed through answer. The second
     * test uses a plain FragmentActivity to cover a host without it.
     */
    public static class Host extends FragmentActivity
            implements PraiseSelectDialogFragment.OnPraiseSelectInteractionListener {
        String answer;

        @Override
        public void onPraise() {
            answer = "praise";
        }

        @Override
        public void onCriticism() {
            answer = "criticism";
        }
    }

    private static PraiseSelectDialogFragment show(FragmentActivity host) {
        PraiseSelectDialogFragment dialog = PraiseSelectDialogFragment.showDialog(host.getSupportFragmentManager(), "praise");
        // Running the pending show transaction and idling the looper makes getDialog and getView
        // available to the caller.
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void praiseTellsTheScreenAndUsesUpThePraiseSwitch() {
        // Seeds both bits, 8192 | 2048 = 10240, so the test can see that a praise tap clears 8192
        // and leaves 2048 set.
        PrefsHelper.putInt("pref_mode_flags", 8192 | 2048);
        Host host = Robolectric.setupActivity(Host.class);
        PraiseSelectDialogFragment dialog = show(host);
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.give_praise).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("praise", host.answer);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("praise"));
        assertFalse(ModeFlags.isEnabled(8192));
        assertTrue(ModeFlags.isEnabled(2048));
    }

    @Test
    public void refusingOnAScreenWithoutListenerStillCloses() {
        // Only 8192 is set here. Refusing clears it, and the dialog closes even though the host
        // implements no listener.
        PrefsHelper.putInt("pref_mode_flags", 8192);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PraiseSelectDialogFragment dialog = show(host);

        dialog.getView().findViewById(R.id.refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(host.getSupportFragmentManager().findFragmentByTag("praise"));
        assertFalse(ModeFlags.isEnabled(8192));
    }
}
