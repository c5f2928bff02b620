/*
 * Checks the user center's logout button in a Robolectric run, using the sign-in, start, tap and
 * wait helpers from UserCenterActivityTest. A learn record that has not been sent blocks logout
 * with a sync warning. Once the current user's records are cleared, the confirm dialog signs the
 * user out and starts the introduction screen. The steps must run in order, because the second
 * logout relies on the activity and the record state that the first one left behind.
 */
package com.cyvofen.main.settings.usercenter;

import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.signIn;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.start;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.tap;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.main.activity.IntroductionPageActivity;
import com.cyvofen.main.settings.base.SettingsActivityTest;
import com.veldetro.andriod.card.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /**
     * Looks for the exact text in the most recently shown dialog. It must therefore be called
     * right after the tap that opened that dialog, or it would search an older one.
     */
    private static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return SettingsActivityTest.text(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void logoutWaitsForUnsentRecordsThenSignsOutToTheIntroduction() throws Exception {
        signIn(0);
        UserCenterActivity activity = start();
        // a learn record not yet sent: the user is told to sync first and stays signed in
        LearnRecordManager.getInstance().addUnknownTopic(11);
        tap(activity.findViewById(R.id.logout));
        assertNotNull(dialogText("还有学习记录没有同步，请联网同步后再退出"));
        assertNotNull(ActivityGuard.getInstance().getCurrentUser());

        // all sent (another user's record not yet sent holds that user only): confirming signs out
        // and opens the introduction with the last account
        activity.getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit().clear().commit();
        activity.getSharedPreferences(ActivityGuard.userKey("learn_records", 8), Context.MODE_PRIVATE).edit()
                .putStringSet("unknown_topics", Collections.singleton("12")).commit();
        tap(activity.findViewById(R.id.logout));
        // The second tap opens the confirm dialog rather than the warning, and clicking its
        // confirm text starts the sign-out.
        dialogText("确定").performClick();
        // The sign-out and the next activity start happen off the test thread, so this polls with
        // peek, which leaves the intent queued for the take on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroductionPageActivity.class.getName(), next.getComponent().getClassName());
        // The introduction is handed the signed-in account's name so it can offer it again.
        assertEquals("cat@example.com", next.getStringExtra("extra_last_account_name"));
        assertNull(ActivityGuard.getInstance().getCurrentUser());
    }
}
