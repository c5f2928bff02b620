/*
 * Tests the third-party sign-in entry points on a device with none of the apps installed, and the
 * one-time hand-off of pending user info. The listener records each answer as text, so one string
 * check covers the order and wording of every answer.
 */
package com.cyvofen.client.business.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.cyvofen.client.business.auth.share.ShareChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthDelegateTest {

    @Test
    public void withoutTheAppsSignInFailsAndSignOutSucceeds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> events = new ArrayList<>();
        ThirdPartyAuthDelegate.ThirdPartyLoginListener listener = new ThirdPartyAuthDelegate.ThirdPartyLoginListener() {
            @Override
            public void onComplete(ThirdPartyUserInfo result) {
                events.add("complete");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onError(Throwable e) {
                events.add(e.getMessage());
            }
        };

        // Robolectric's package manager has no WeChat app installed, so each sign-in below fails
        // with a not-installed error.
        assertFalse(ThirdPartyAuthDelegate.isWeixinInstalled(activity));
        ThirdPartyAuthDelegate.loginWithWeixin(activity, listener);
        ThirdPartyAuthDelegate.loginWithQQ(activity, listener);
        ThirdPartyAuthDelegate.loginWithWeibo(activity, listener);
        // Signing out of QQ reports success even without the app.
        ThirdPartyAuthDelegate.logoutChannel(activity, ShareChannel.QQ, new ThirdPartyAuthDelegate.ShareCallback() {
            @Override
            public void onSuccess() {
                events.add("logged out");
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCancel() {
            }
        });

        assertEquals("[WeChat is not installed, QQ is not installed, Weibo is not installed, logged out]",
                events.toString());
    }

    @Test
    public void thePendingUserInfoIsHandedOutOnce() {
        ThirdPartyUserInfo info = new ThirdPartyUserInfo(ShareChannel.WEIXIN, "code-1");
        ThirdPartyAuthDelegate.setPendingUserInfo(info);

        // take returns the stored info once and clears it, so a second take gives null.
        assertSame(info, ThirdPartyAuthDelegate.takePendingUserInfo());
        assertNull(ThirdPartyAuthDelegate.takePendingUserInfo());
        // A WeChat info record gets login type 4.
        assertEquals(4, ThirdPartyUserInfo.thirdPartyInfoToUserRecord(info).getLoginType());
    }
}
