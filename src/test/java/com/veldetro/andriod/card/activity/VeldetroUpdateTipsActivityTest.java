/*
 * Checks that leaving the update tips marks them as seen and moves on. The back control must store
 * 1 under "is_show_veldetro_tips" in the "MyPrefsFile" preferences, start the intro screen and
 * finish the tips.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VeldetroUpdateTipsActivityTest {

    @Test
    public void leavingTheTipsMarksThemSeenAndGoesOnToTheIntro() {
        VeldetroUpdateTipsActivity activity = Robolectric.buildActivity(VeldetroUpdateTipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VeldetroUpdateTipsActivity.class)).setup().get();

        activity.findViewById(R.id.infoback).performClick();

        // A missing key reads as the default 0, so this assertion fails unless the tap wrote the
        // flag.
        assertEquals(1, activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getInt("is_show_veldetro_tips", 0));
        assertEquals(IntroducePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
