/*
 * Starts BindDialogActivity for a trial user held by the ActivityGuard singleton and checks its
 * bind prompt. The row at child 2 fails to sign in, shows a toast and leaves the prompt open. The
 * row at child 1 starts PhoneBindActivity for a result, passing the user. After the user's login
 * type changes, the activity finishes on its next resume. tearDown clears the current user so
 * later tests do not inherit it.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindDialogActivityTest {

    @After
    public void tearDown() {
        ActivityGuard.getInstance().setCurrentUser(null);
    }

    @Test
    public void offersTheBindsAndClosesOnceTheUserNoLongerNeedsOne() {
        UserRecord trial = new UserRecord();
        trial.setUser("device-1");
        trial.setLoginType(3);
        ActivityGuard.getInstance().setCurrentUser(trial);

        Activity caller = Robolectric.setupActivity(Activity.class);
        // The activity is built from the intent start sent, so anything start puts into that
        // intent reaches the screen.
        BindDialogActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<BindDialogActivity> controller =
                Robolectric.buildActivity(BindDialogActivity.class, started).setup();
        BindDialogActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        ViewGroup dialog = activity.findViewById(R.id.dialog);
        assertEquals(View.VISIBLE, dialog.getVisibility());

        // QQ is not on this device: its sign-in fails, and the prompt stays
        dialog.getChildAt(2).performClick();
        // The failure toast is posted, so the looper is idled before the latest toast is read.
        ShadowLooper.idleMainLooper();
        // The expected text is the auth-failed string formatted with the sign-in error message.
        assertEquals(activity.getString(R.string.user_center_auth_failed, "QQ is not installed"),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // the phone row opens the phone bind screen for this user
        dialog.getChildAt(1).performClick();
        // The phone screen is started for a result, and both its request code and its user extra
        // are checked.
        ShadowActivity.IntentForResult phone = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhoneBindActivity.class.getName(), phone.intent.getComponent().getClassName());
        assertEquals(PhoneBindActivity.REQUEST_CODE_BIND, phone.requestCode);
        assertEquals("device-1", ((UserRecord) phone.intent.getParcelableExtra(PhoneBindActivity.EXTRA_USER)).getUser());

        // back from it with the phone bound: the user signs in by phone now, and the prompt closes
        trial.setLoginType(6);
        ActivityGuard.getInstance().setCurrentUser(trial);
        // Pausing and resuming makes the activity check the current user again, and with the new
        // login type it finishes.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
