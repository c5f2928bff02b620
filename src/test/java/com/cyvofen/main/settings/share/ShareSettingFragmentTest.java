/*
 * Hosts ShareSettingFragment in a bare FragmentActivity that implements its OnFinishListener. It
 * checks that each tap on a style saves it to ShareDakaPrefs, swaps the visible select icon, and
 * asks the host to finish. Host only counts onFinish calls instead of closing, so a second tap can
 * be made on the same page.
 */
package com.cyvofen.main.settings.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareSettingFragmentTest {

    /** The settings screen's place for the share page: it closes the page when told. */
    public static class Host extends FragmentActivity implements ShareSettingFragment.OnFinishListener {
        /**
         * Number of onFinish calls, expected to go 1 then 2 across the two taps.
         */
        int finished;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
            // commitNow attaches the fragment before onCreate returns, so its views can be found
            // right after setup().
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ShareSettingFragment()).commitNow();
        }

        @Override
        public void onFinish() {
            finished++;
        }
    }

    @Test
    public void savesTheChosenStyleAndCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Classic is the preselected style in a fresh test.
        assertEquals(View.VISIBLE, host.findViewById(R.id.classic_select_icon).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.poster_select_icon).getVisibility());

        host.findViewById(R.id.poster).performClick();

        assertFalse(ShareDakaPrefs.isClassicMode());
        // A choice here also clears the flag that the chooser activity needs to show.
        assertFalse(ShareDakaSettingActivity.isNeedShow());
        assertEquals(View.VISIBLE, host.findViewById(R.id.poster_select_icon).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.classic_select_icon).getVisibility());
        assertEquals(1, host.finished);

        // Tapping classic saves it back and calls onFinish a second time, since the earlier finish
        // did not remove the page.
        host.findViewById(R.id.classic).performClick();
        assertTrue(ShareDakaPrefs.isClassicMode());
        assertEquals(2, host.finished);
    }
}
