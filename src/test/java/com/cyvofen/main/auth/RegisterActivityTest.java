/*
 * Follows a full phone sign-up on RegisterActivity. The phone passed to start() is prefilled, an
 * SMS code is requested and a short password is refused on the device. The real registration is
 * then followed by a login before the app restarts at the loading page. One ordered list of server
 * method names checks the whole sequence.
 */
package com.cyvofen.main.auth;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.online.unified_user_service.UserLoginResult;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.activity.LoadingPageActivity;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends LocalServerTest {
    private static final String PHONE = "13900000000";

    @Test
    public void signsUpWithThePhoneAndItsSmsCodeThenSignsIn() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        RegisterActivity.start(caller, PHONE);
        Intent started = shadowOf(caller).getNextStartedActivity();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        // Idling lets the activity's fragments attach, since the phone field is read right after.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PHONE, ((EditText) activity.findViewById(R.id.phone)).getText().toString());

        server.answer("send_captcha", true);
        activity.findViewById(R.id.get_auth_code).performClick();
        // The toast appears once the code reply is handled, so it serves as the wait condition.
        await(() -> "验证码已发送到您的手机, 请查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("send_captcha", server.calls().get(0).method);

        // a password too short is refused before anything is sent
        ((EditText) activity.findViewById(R.id.auth_code)).setText("2468");
        ((EditText) activity.findViewById(R.id.password)).setText("123");
        activity.findViewById(R.id.register).performClick();
        // The length check fails locally; the call list checked below shows no register_user went
        // out for this click.
        assertEquals(activity.getString(R.string.main_password_length_error), ShadowToast.getTextOfLatestToast());

        UserLoginResult session = new UserLoginResult();
        session.access_token = "token-new";
        session.nickname = "New";
        server.answer("register_user", session);
        // register_user and login are answered with the same session, so the token checked below
        // is the same whichever reply set it.
        server.answer("login", session);
        ((EditText) activity.findViewById(R.id.password)).setText("secret12");
        activity.findViewById(R.id.register).performClick();
        await(activity::isFinishing);

        // get_latest calls are filtered out of the list. What remains must be exactly these three
        // methods, in this order.
        assertEquals("send_captcha,register_user,login", server.calls().stream()
                .map(c -> c.method).filter(m -> !m.startsWith("get_latest")).collect(Collectors.joining(",")));
        // Fields 1, 2 and 3 hold the phone, the password digest and the SMS code. The first two
        // use the same keys as in the login request.
        Map<?, ?> request = (Map<?, ?>) server.calls().get(1).args.get(0);
        assertEquals(PHONE, request.get((short) 1));
        assertEquals(StringUtil.md5Hex("secret12", true), request.get((short) 2));
        assertEquals("2468", request.get((short) 3));
        assertEquals("token-new", ActivityGuard.getInstance().getCurrentUser().getToken());
        assertTrue(activity.isFinishing());
        // As with password sign-in, success finishes this screen and starts LoadingPageActivity.
        assertEquals(LoadingPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
