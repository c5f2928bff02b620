/*
 * Hosts BindThirdPartyFragment in a bare activity and taps its qq binding row. In the Robolectric
 * environment the qq app is not installed, so a toast reports the authorization failure and no
 * dialog is left showing. The host gives the fragment the container id and listener the fragment
 * works with.
 */
package com.cyvofen.main.settings.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.cyvofen.main.settings.base.SettingsActivityTest;
import com.veldetro.andriod.card.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindThirdPartyFragmentTest {

    /** The user center's place for the page. */
    public static class Host extends FragmentActivity implements BindThirdPartyFragment.OnInteractionListener {
        /**
         * The frame gets the fragment_container id and the fragment is added with commitNow, so
         * its views exist as soon as setup() returns.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new BindThirdPartyFragment()).commitNow();
        }

        /**
         * Left empty: only the failure path is exercised.
         */
        @Override
        public void onBindSuccess() {
        }
    }

    @Test
    public void bindingQqWithoutTheQqAppTellsTheSignInFailed() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Advancing a second first lets the row accept the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SettingsActivityTest.row(host.getWindow().getDecorView(), "绑定QQ账号").performClick();
        // Drains the main looper so the failure toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败：QQ is not installed", ShadowToast.getTextOfLatestToast());
        // The latest dialog shown during the attempt must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
