/*
 * Checks EverydayNoticeActivity.launch with and without a signed-in user in the ActivityGuard
 * singleton. Without one, launch shows a sign-in toast and starts the login activity. With a user
 * holding a token, launch starts the notice screen. Its native reminder row opens the settings
 * screen, whose switch stores the reminder flag through ConfigHelper, and its other row opens
 * BczWebActivity.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.Switch;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EverydayNoticeActivityTest {

    @Test
    public void aSignedOutUserIsSentToSignInFirst() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        EverydayNoticeActivity.launch(caller);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // With no user, launch starts the login screen instead of the notice screen.
        assertEquals("com.cyvofen.main.auth.CyvofenLoginActivity",
                shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensTheSystemReminderSettingAndTheWeixinPage() {
        UserRecord user = new UserRecord();
        // Only the token is set, and that is enough for launch to go to the notice screen.
        user.setToken("token-1");
        ActivityGuard.getInstance().setCurrentUser(user);
        Activity caller = Robolectric.setupActivity(Activity.class);
        EverydayNoticeActivity.launch(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(EverydayNoticeActivity.class.getName(), started.getComponent().getClassName());

        EverydayNoticeActivity activity = Robolectric.buildActivity(EverydayNoticeActivity.class, started).setup().get();
        activity.findViewById(R.id.native_remind).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(EverydayNoticeSettingActivity.class.getName(), setting.getComponent().getClassName());

        EverydayNoticeSettingActivity settings =
                Robolectric.buildActivity(EverydayNoticeSettingActivity.class, setting).setup().get();
        ((Switch) settings.findViewById(R.id.remind_switch)).performClick();
        assertTrue(ConfigHelper.getBoolean(EverydayNoticeSettingActivity.KEY_REMIND_ENABLED, false));

        // The notice screen is still clicked after the settings screen was built separately,
        // because each screen here is built by hand.
        activity.findViewById(R.id.weixin_remind).performClick();
        assertEquals(BczWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
