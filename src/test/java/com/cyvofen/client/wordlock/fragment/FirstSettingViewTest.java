/*
 * Inflates the first-setting prompt with the word lock enabled and records each toggle the
 * listener reports. A tap on the prompt itself changes nothing. A tap on its close-lock button
 * turns the lock off in PosterSettings, stops WordLockService, hides the prompt and reports a
 * single false.
 */
package com.cyvofen.client.wordlock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.service.WordLockService;
import com.cyvofen.client.wordlock.settings.PosterSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstSettingViewTest {

    @Test
    public void closingTheLockAtTheFirstPromptTurnsItOffAndStopsItsService() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The lock starts enabled so that turning it off can be seen.
        PosterSettings.setWordLockEnabled(true);
        FirstSettingView prompt = (FirstSettingView) LayoutInflater.from(activity)
                .inflate(R.layout.wordlock_first_setting, null);
        // A list, rather than a flag, lets the test count toggles as well as read them.
        final List<Boolean> toggles = new ArrayList<>();
        prompt.setOnWordLockToggleListener(new FirstSettingView.OnWordLockToggleListener() {
            @Override
            public void onWordLockToggled(boolean isOpen) {
                toggles.add(isOpen);
            }
        });

        // a tap beside the buttons does nothing
        prompt.performClick();
        assertTrue(toggles.isEmpty());

        prompt.findViewById(R.id.wordlock_settings_close_lock).performClick();

        assertFalse(PosterSettings.isWordLockEnabled());
        // The stop is read from the application's shadow, since the prompt's context is the
        // activity.
        assertEquals(WordLockService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.GONE, prompt.getVisibility());
        // Exactly one toggle is reported, and it is false, matching the disabled setting.
        assertEquals(1, toggles.size());
        assertFalse(toggles.get(0));
    }
}
