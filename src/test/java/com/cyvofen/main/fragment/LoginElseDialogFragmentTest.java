/*
 * Checks how the alternative sign-in dialog talks to its host. A host that implements
 * OnElseLoginListener hears which choice was tapped, and the dialog is gone afterwards. A plain
 * FragmentActivity makes showing the dialog throw ClassCastException.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class LoginElseDialogFragmentTest {

    /**
     * Host screen that stores the last sign-in choice it was told of in chosen.
     */
    public static class Host extends FragmentActivity implements LoginElseDialogFragment.OnElseLoginListener {
        String chosen;

        @Override
        public void onRenrenLogin() {
            chosen = "renren";
        }

        @Override
        public void onWeiboLogin() {
            chosen = "weibo";
        }
    }

    @Test
    public void weiboTellsTheScreenAndTheDialogFadesAway() {
        Host host = Robolectric.setupActivity(Host.class);
        LoginElseDialogFragment dialog = new LoginElseDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "else");
        host.getSupportFragmentManager().executePendingTransactions();
        // One second of looper time lets the dialog finish showing before its view is used.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        dialog.getView().findViewById(R.id.login_else_weibo).performClick();
        // Another second passes after the tap, so the dismissal has run before the fragment is
        // looked up by its tag.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals("weibo", host.chosen);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("else"));
    }

    @Test
    public void aScreenThatCannotSignInElseIsRefused() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LoginElseDialogFragment dialog = new LoginElseDialogFragment();
        // Showing, running the pending transaction and idling share one lambda, so the test passes
        // whichever of these steps raises the cast error.
        assertThrows(ClassCastException.class, () -> {
            dialog.show(host.getSupportFragmentManager(), "else");
            host.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
        });
    }
}
