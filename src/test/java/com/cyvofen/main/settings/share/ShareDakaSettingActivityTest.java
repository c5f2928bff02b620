/*
 * Tests the poster style chooser, which is started for a result. open starts it through
 * ShareDakaSettingActivity.start with request code 11 and a type, then builds it from the recorded
 * intent. Saving writes the chosen style to ShareDakaPrefs, marks the chooser as no longer needing
 * to show, and returns the type. Back leaves both preferences as they were and returns a cancel.
 */
package com.cyvofen.main.settings.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareDakaSettingActivityTest {

    /**
     * Checks that the request code comes through, so a caller's result handler can match it.
     */
    private static ActivityController<ShareDakaSettingActivity> open(int type) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ShareDakaSettingActivity.start(caller, 11, type);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        return Robolectric.buildActivity(ShareDakaSettingActivity.class, started.intent).setup();
    }

    @Test
    public void savesThePosterStyleAndReturnsTheType() {
        ShareDakaSettingActivity activity = open(5).get();
        // In a fresh test the chooser still needs showing and classic is preselected.
        assertTrue(ShareDakaSettingActivity.isNeedShow());
        assertTrue(activity.findViewById(R.id.classic).isSelected());

        // Picking poster only changes the selection; the setting_daka tap saves it and finishes.
        activity.findViewById(R.id.poster).performClick();
        activity.findViewById(R.id.setting_daka).performClick();

        assertFalse(ShareDakaPrefs.isClassicMode());
        assertFalse(ShareDakaSettingActivity.isNeedShow());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // The type given to open, 5, comes back in the result intent; -1 is the default for a
        // missing value.
        assertEquals(5, ShareDakaSettingActivity.getSelectedMode(data, -1));
    }

    @Test
    public void backKeepsTheStoredStyle() {
        ShareDakaSettingActivity activity = open(2).get();
        // Poster is selected but never saved before back is pressed.
        activity.findViewById(R.id.poster).performClick();
        activity.findViewById(com.cyvofen.gameshow.R.id.back).performClick();

        assertTrue(ShareDakaPrefs.isClassicMode());
        assertTrue(ShareDakaSettingActivity.isNeedShow());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // With a null intent getSelectedMode falls back to the given default, here -1.
        assertEquals(-1, ShareDakaSettingActivity.getSelectedMode(null, -1));
    }
}
