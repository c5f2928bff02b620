/*
 * Drives the phone-and-password sign-in screen against the local server the base class provides.
 * It makes three attempts in order on one activity: a malformed account is stopped on the device,
 * a refused password leaves no current user, and an answered login stores the session and restarts
 * at the loading page. What reached the server is read back from its recorded calls. What the app
 * kept is read from the shared user guard and preferences.
 */
package com.cyvofen.main.auth;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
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

@RunWith(RobolectricTestRunner.class)
public class CyvofenLoginActivityTest extends LocalServerTest {
    /**
     * An account in phone-number form, so the screen accepts it and sends it on.
     */
    private static final String PHONE = "13800000000";

    /**
     * Counts only login requests among everything the server recorded, so the expected totals stay
     * right whatever other calls reach the server.
     */
    private long loginCalls() {
        return server.calls().stream().filter(c -> c.method.equals("login")).count();
    }

    /**
     * Overwrites both fields on every call, so each attempt starts from exactly these two values
     * and nothing is left from the one before.
     */
    private static void type(Activity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.account)).setText(account);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
    }

    @Test
    public void signsInWithPhoneAndPasswordThenStartsTheAppOver() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        CyvofenLoginActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CyvofenLoginActivity activity = Robolectric.buildActivity(CyvofenLoginActivity.class, started).setup().get();

        // an account that is neither an e-mail address nor a phone number is not sent
        type(activity, "not an account", "secret12");
        activity.findViewById(R.id.login).performClick();
        assertEquals("账号格式错误", ShadowToast.getTextOfLatestToast());
        // Zero recorded logins shows the format check runs before any request is made.
        assertEquals(0, loginCalls());

        // a password the server refuses gives no session
        type(activity, PHONE, "wrong-one");
        activity.findViewById(R.id.login).performClick();
        // The refusal is handled asynchronously, so the main looper is pumped until the
        // refused-login toast appears. The assertion after it fails the test if the wait ran out
        // instead.
        await(() -> activity.getString(R.string.login_refused).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.login_refused), ShadowToast.getTextOfLatestToast());
        assertNull(ActivityGuard.getInstance().getCurrentUser());

        UserLoginResult session = new UserLoginResult();
        session.access_token = "token-42";
        session.nickname = "Amy";
        session.unique_id = 42;
        // The session answer is queued only now, after the refused attempt, so it is meant for the
        // third click.
        server.answer("login", session);
        type(activity, PHONE, "secret12");
        activity.findViewById(R.id.login).performClick();
        await(activity::isFinishing);

        // Two logins reached the server, the refused one and this one; the malformed account was
        // never sent.
        assertEquals(2, loginCalls());
        // Takes the last recorded login. Its first argument is a map keyed by short field ids,
        // where 1 holds the account and 2 the password.
        Map<?, ?> request = (Map<?, ?>) server.calls().stream().filter(c -> c.method.equals("login"))
                .reduce((a, b) -> b).get().args.get(0);
        assertEquals(PHONE, request.get((short) 1));
        // The password is sent as StringUtil.md5Hex of what was typed, not as the typed text.
        assertEquals(StringUtil.md5Hex("secret12", true), request.get((short) 2));
        UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        assertEquals("token-42", user.getToken());
        assertEquals("Amy", user.getNickName());
        assertEquals(42, user.getUniqueId());
        // After a successful sign-in, the account is remembered under this preference key.
        assertEquals(PHONE, PrefsHelper.getString("pref_last_bcz_account"));
        assertTrue(activity.isFinishing());
        // Success finishes the login screen and starts LoadingPageActivity, so the app goes
        // through its start-up path with the new user.
        assertEquals(LoadingPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
