/*
 * Builds WXEntryActivity through its full lifecycle, checks that it is still open, then passes it
 * a denied sign-in response from the open SDK. The activity is expected to finish once any answer
 * arrives, even a refusal.
 */
package com.veldetro.andriod.card.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void closesOnceWeChatHasAnsweredTheSignIn() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        assertFalse(activity.isFinishing());

        SendAuth.Resp denied = new SendAuth.Resp();
        // A refusal is used because it needs no token exchange, yet the screen must still close.
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        activity.onResp(denied);

        assertTrue(activity.isFinishing());
    }
}
