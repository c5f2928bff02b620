/*
 * Checks that the forced binding screen keeps a user with login type 3 on it until that type
 * changes. Back does not finish the screen. The entry at position 3 of the dialog reports a failed
 * sign-in through a toast. The entry at position 1 starts the phone binding screen for a result.
 * After the current user's login type is set to 6, a pause and a resume finish the screen. The
 * tear-down clears the shared current user so that later tests start with nobody signed in.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.main.auth.PhoneBindActivity;
import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForceBindActivityTest {

    @After
    public void tearDown() {
        // ActivityGuard is a process-wide singleton, so the trial user would otherwise outlive
        // this test.
        ActivityGuard.getInstance().setCurrentUser(null);
    }

    @Test
    public void cannotBeLeftUntilTheUserHasBound() {
        UserRecord trial = new UserRecord();
        trial.setUser("device-2");
        trial.setLoginType(3);
        // The screen reads the current user from ActivityGuard, so the trial record is installed
        // before launch.
        ActivityGuard.getInstance().setCurrentUser(trial);

        Activity caller = Robolectric.setupActivity(Activity.class);
        ForceBindActivity.launch(caller);
        ActivityController<ForceBindActivity> controller = Robolectric.buildActivity(ForceBindActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        ForceBindActivity activity = controller.get();
        ViewGroup dialog = activity.findViewById(R.id.dialog);

        // back only sends the app to the background
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // WeChat is not on this device: its sign-in fails
        dialog.getChildAt(3).performClick();
        // The failure is reported through the looper, so it is drained before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.user_center_auth_failed, "WeChat is not installed"),
                ShadowToast.getTextOfLatestToast());

        dialog.getChildAt(1).performClick();
        assertEquals(PhoneBindActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        trial.setLoginType(6);
        ActivityGuard.getInstance().setCurrentUser(trial);
        // The login type is checked again on resume, so a pause and resume cycle is what lets the
        // changed type take effect.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
