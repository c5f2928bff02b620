/*
 * Covers binding a phone number to a user whose login type is 3. Each test makes that user current
 * through the shared user guard, starts the bind screen for a result, and drives its code request
 * and bind buttons against the local server. The first test follows the full path to a finished
 * screen, a changed user and a cached phone binding. The second stops once a refused code request
 * has turned into an image captcha request.
 */
package com.cyvofen.main.auth;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.main.settings.usercenter.AccountBindingMgr;
import com.cyvofen.online.unified_user_service.UserBindInfo;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest extends LocalServerTest {
    private static final String PHONE = "13900000000";

    @After
    public void tearDown() {
        // The current user and the binding cache both live in singletons, so anything left from
        // one test would change what the next one sees.
        ActivityGuard.getInstance().setCurrentUser(null);
        AccountBindingMgr.inst().clear();
    }

    /** A trial user starts the binding, as the sign-in screens do. */
    private static PhoneBindActivity startForTrialUser() {
        UserRecord trial = new UserRecord();
        // The user is made current before the screen starts, with login type 3 and a device id; a
        // successful bind is expected to change both.
        trial.setUser("device-3");
        trial.setLoginType(3);
        ActivityGuard.getInstance().setCurrentUser(trial);

        Activity caller = Robolectric.setupActivity(Activity.class);
        // start() launches for a result, so the intent is taken from the for-result record and
        // reused to build the activity.
        PhoneBindActivity.start(caller, true, trial);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PhoneBindActivity.class, started.intent).setup().get();
    }

    @Test
    public void bindsThePhoneWithTheSmsCodeAndAPassword() throws Exception {
        PhoneBindActivity activity = startForTrialUser();
        // The description text is compared verbatim with what the screen shows for this start.
        assertEquals("绑定成功后，该手机号和密码可直接用于登录。",
                ((TextView) activity.findViewById(R.id.description)).getText().toString());

        server.answer("send_captcha", true);
        ((EditText) activity.findViewById(R.id.phone)).setText(PHONE);
        activity.findViewById(R.id.get_auth_code).performClick();
        await(() -> server.calls().size() == 1 && ShadowToast.getTextOfLatestToast() != null);
        // The SMS request carries the typed phone and the argument 3, where the reset screen's
        // tests expect 2 in the same place.
        assertEquals(Arrays.<Object>asList(PHONE, 3), server.calls().get(0).args);
        assertEquals("验证码已发送到您的手机, 请查收", ShadowToast.getTextOfLatestToast());

        // a password too short is refused before anything is sent
        ((EditText) activity.findViewById(R.id.auth_code)).setText("5678");
        ((EditText) activity.findViewById(R.id.password)).setText("123");
        activity.findViewById(R.id.bind).performClick();
        assertEquals(activity.getString(R.string.main_password_length_error), ShadowToast.getTextOfLatestToast());
        // Only the send_captcha call so far: the short password does not reach bind_phone.
        assertEquals(1, server.calls().size());

        UserBindInfo bound = new UserBindInfo();
        bound.type = "phone";
        bound.unionid = PHONE;
        // get_bind_infos is answered with the phone binding, which is what the binding cache is
        // expected to hold at the end.
        server.answer("get_bind_infos", Collections.singletonList(bound));
        ((EditText) activity.findViewById(R.id.password)).setText("secret12");
        activity.findViewById(R.id.bind).performClick();
        await(activity::isFinishing);

        assertEquals("bind_phone", server.calls().get(1).method);
        // bind_phone gets the phone, the SMS code and the password's MD5 hex, in that order. The
        // reset request puts the digest second instead.
        assertEquals(Arrays.<Object>asList(PHONE, "5678", StringUtil.md5Hex("secret12", true)), server.calls().get(1).args);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserRecord result = shadowOf(activity).getResultIntent().getParcelableExtra(PhoneBindActivity.EXTRA_USER);
        // After binding, the returned user has login type 6 and the phone as its user id, and the
        // guard's current user shows the same change.
        assertEquals(6, result.getLoginType());
        assertEquals(PHONE, result.getUser());
        assertEquals(6, ActivityGuard.getInstance().getCurrentUser().getLoginType());
        // The binding cache now lists the phone under the type "phone".
        assertEquals(PHONE, AccountBindingMgr.inst().getBindInfo("phone").unionid);
    }

    @Test
    public void anImageCaptchaTheServerAsksForIsForTheBinding() throws Exception {
        PhoneBindActivity activity = startForTrialUser();

        // the server wants an image captcha before it sends the code
        server.answer("send_captcha", false);
        ((EditText) activity.findViewById(R.id.phone)).setText(PHONE);
        activity.findViewById(R.id.get_auth_code).performClick();
        // Waits for the second call, the image captcha request that follows the refused
        // send_captcha.
        awaitTrue(() -> server.calls().size() == 2);
        assertEquals("get_img_captcha", server.calls().get(1).method);
        // Its single argument is 3, the same value this screen passes with the SMS request.
        assertEquals(Arrays.<Object>asList(3), server.calls().get(1).args);
    }
}
