/*
 * Robolectric test of the night-mode settings screen. The switch starts off, and one tap turns
 * night mode on both in the application object and in the MyPrefsFile preferences. The confirm
 * button then finishes the screen with RESULT_OK and leaves the saved value at 1.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.MySlipSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NightModeSetttingActivityTest {

    @Test
    public void switchingNightModeOnIsKeptAndConfirmReturnsOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NightModeSetttingActivity.class);
        ActivityController<NightModeSetttingActivity> controller =
                Robolectric.buildActivity(NightModeSetttingActivity.class, intent).setup();
        NightModeSetttingActivity activity = controller.get();
        MySlipSwitch nightSwitch = activity.findViewById(R.id.main_myslipswitch);
        // The switch is off at first because Robolectric gives each test a fresh application and
        // empty preferences.
        assertFalse(nightSwitch.getSwitchState());

        nightSwitch.performClick();

        // The value is read right after the click with no looper idling, so it must already be
        // saved when the switch changes, before confirm is pressed.
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        assertTrue(VeldetroApplication.getInstance().isbUseNightMode());
        assertEquals(1, prefs.getInt("is_open_night_mode", 0));

        activity.findViewById(R.id.timeSelectSure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Checked again so that confirming neither undoes nor overwrites the saved setting.
        assertEquals(1, prefs.getInt("is_open_night_mode", 0));
    }
}
