/*
 * Checks the study reminder dialog for a signed-in user. The user is set on the ActivityGuard
 * singleton before the host starts. The dialog shows as non-cancelable, and its ok button starts
 * SettingsActivity with the reminder type. The same tap removes the dialog fragment and writes
 * false to "pref_remind_study_dialog", so the dialog is not offered again.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.FragmentActivity;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.settings.base.SettingsActivity;
import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemindStudyDialogFragmentTest {

    @After
    public void tearDown() {
        // ActivityGuard is a singleton, so a user left set here would carry into later tests run
        // in the same JVM.
        ActivityGuard.getInstance().setCurrentUser(null);
    }

    @Test
    public void opensTheReminderSettingsOnceAndIsNotAskedAgain() {
        UserRecord user = new UserRecord();
        user.setUser("me@example.com");
        user.setToken("token");
        // The user is in place before the activity and the dialog are created.
        ActivityGuard.getInstance().setCurrentUser(user);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        RemindStudyDialogFragment dialog = RemindStudyDialogFragment.showDialog(host.getSupportFragmentManager(), "remind");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isCancelable());
        // Read with a default of true, the flag is either unset or true before the tap. The false
        // read at the end proves the tap wrote it.
        assertTrue(PrefsHelper.getBoolean("pref_remind_study_dialog", true));

        dialog.getDialog().findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing "type" extra fail the comparison, not pass it.
        assertEquals(SettingsActivity.TYPE_REMIND, started.getIntExtra("type", -1));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("remind"));
        assertFalse(PrefsHelper.getBoolean("pref_remind_study_dialog", true));
    }
}
