/*
 * Starts DakaLottery through its start method and checks its two buttons. Confirm starts another
 * activity and keeps the lottery open, and cancel finishes it.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DakaLotteryTest {

    @Test
    public void opensTheLotteryPageOrCloses() {
        // Fresco looks for the app's native libraries where the build puts them
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "target/native";
        Activity caller = Robolectric.setupActivity(Activity.class);
        DakaLottery.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        DakaLottery activity = Robolectric.buildActivity(DakaLottery.class, started).setup().get();
        assertTrue(activity.findViewById(R.id.image).isShown());
        // the gift is no GIF here: the final image stays hidden
        assertEquals(0f, activity.findViewById(R.id.image_final).getAlpha(), 0f);

        activity.findViewById(R.id.confirm).performClick();
        // Only checks that some activity was started, not which one.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertNotNull(web);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
