/*
 * Walks the password reset screen through one flow on a single activity. It is started for a
 * result with a prefilled account, requests an SMS code, and rejects a short new password locally.
 * It then sends the reset and returns the account to its caller. Server calls are checked by
 * index, so both the order of steps and the count of calls so far matter.
 */
package com.cyvofen.main.auth;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.cyvofen.client.business.util.StringUtil;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest extends LocalServerTest {
    private static final String PHONE = "13800000000";

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ForgetPasswordActivity.start(caller, PHONE, true);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // start() launches for a result with the activity's own request code, and the account
        // passed to it is prefilled in the account field.
        assertEquals(ForgetPasswordActivity.REQUEST_CODE, started.requestCode);
        ForgetPasswordActivity activity =
                Robolectric.buildActivity(ForgetPasswordActivity.class, started.intent).setup().get();
        assertEquals(PHONE, ((EditText) activity.findViewById(R.id.account)).getText().toString());

        server.answer("send_captcha", true);
        activity.findViewById(R.id.get_auth_code).performClick();
        // Waits for the single send_captcha call and for a toast, since the reply is handled after
        // the click returns.
        await(() -> server.calls().size() == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("send_captcha", server.calls().get(0).method);
        // The code request carries the account and the argument 2.
        assertEquals(Arrays.<Object>asList(PHONE, 2), server.calls().get(0).args);
        assertEquals("验证码已经发送到您的手机, 请查收", ShadowToast.getTextOfLatestToast());

        // a password too short is refused before anything is sent
        ((EditText) activity.findViewById(R.id.auth_code)).setText("4321");
        ((EditText) activity.findViewById(R.id.new_password)).setText("123");
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(activity.getString(R.string.main_password_length_error), ShadowToast.getTextOfLatestToast());
        // Still one call: the length check fails before any reset request is built.
        assertEquals(1, server.calls().size());

        ((EditText) activity.findViewById(R.id.new_password)).setText("secret12");
        activity.findViewById(R.id.confirm).performClick();
        await(activity::isFinishing);

        assertEquals("reset_password", server.calls().get(1).method);
        // The reset sends the account, the MD5 hex of the new password and the SMS code, in that
        // order.
        assertEquals(Arrays.<Object>asList(PHONE, StringUtil.md5Hex("secret12", true), "4321"), server.calls().get(1).args);
        assertTrue(activity.isFinishing());
        // On success the screen finishes with RESULT_OK and puts the account under
        // EXTRA_RESET_ACCOUNT for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(PHONE, shadowOf(activity).getResultIntent().getStringExtra(ForgetPasswordActivity.EXTRA_RESET_ACCOUNT));
    }
}
