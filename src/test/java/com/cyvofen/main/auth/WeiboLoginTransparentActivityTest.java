/*
 * Checks the transparent Weibo sign-in activity when no Weibo account is signed in. It is started
 * for a result with the caller's request code and does nothing until its delayed SDK start runs.
 * It then finishes cancelled, with the channel and the error text in its result intent.
 */
package com.cyvofen.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.main.activity.ThirdPartyWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WeiboLoginTransparentActivityTest {

    @Test
    public void withNoWeiboAccountTheSignInEndsCancelledWithItsError() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        WeiboLoginTransparentActivity.Companion.start(caller, 7);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The request code given to start() is used unchanged for the for-result launch.
        assertEquals(7, started.requestCode);

        WeiboLoginTransparentActivity activity =
                Robolectric.buildActivity(WeiboLoginTransparentActivity.class, started.intent).setup().get();
        // the SDK is started half a second after the screen
        assertFalse(activity.isFinishing());
        // Advancing the main looper 600 ms passes the half-second delay, so the SDK start runs
        // and, with no account, finishes the screen.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        // The result uses ThirdPartyWrapperActivity's extra keys. The channel must be 1, and the
        // default of 0 would show the extra was missing.
        assertEquals(1, data.getIntExtra(ThirdPartyWrapperActivity.EXTRA_CHANNEL, 0));
        assertEquals("no Weibo account signed in", data.getStringExtra(ThirdPartyWrapperActivity.EXTRA_ERROR));
    }
}
