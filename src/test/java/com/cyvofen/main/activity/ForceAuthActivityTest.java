/*
 * Drives the forced sign-in screen through Robolectric, with the local test server that
 * LocalServerTest provides. The first test starts the screen from a plain caller activity and
 * checks that it hosts the sign-in fragment. It follows the register and login buttons to the
 * screens they start, then runs the login screen. A malformed account is turned away with a toast,
 * and a valid one receives the queued session, whose token becomes the current user's. The second
 * test recreates the screen, as a rotation does, and counts the sign-in fragments that are left.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.main.auth.CyvofenLoginActivity;
import com.cyvofen.main.auth.RegisterActivity;
import com.cyvofen.online.unified_user_service.UserLoginResult;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import auth.AuthFragment;

@RunWith(RobolectricTestRunner.class)
public class ForceAuthActivityTest extends LocalServerTest {
    @Test
    public void offersSignUpAndSignInAndTheUserSignsIn() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // start only asks the caller to launch the screen, so the test takes the recorded intent
        // and builds the activity from it itself.
        ForceAuthActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ForceAuthActivity activity = Robolectric.buildActivity(ForceAuthActivity.class, started).setup().get();
        // The fragment is added by a transaction that is posted to the main looper, so the looper
        // is drained before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_container) instanceof AuthFragment);

        // Each click records a started intent on the shadow activity, and getNextStartedActivity
        // takes them off in order, register first and then login.
        activity.findViewById(R.id.auth_register).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.auth_login).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(CyvofenLoginActivity.class.getName(), login.getComponent().getClassName());

        // The login screen is built from the exact intent the sign-in screen produced, so any
        // extras it carries reach the screen under test.
        CyvofenLoginActivity loginActivity = Robolectric.buildActivity(CyvofenLoginActivity.class, login).setup().get();
        // an account that is neither an e-mail address nor a phone number is not sent
        ((EditText) loginActivity.findViewById(R.id.account)).setText("13800");
        ((EditText) loginActivity.findViewById(R.id.password)).setText("secret12");
        loginActivity.findViewById(R.id.login).performClick();
        assertEquals("账号格式错误", ShadowToast.getTextOfLatestToast());

        UserLoginResult session = new UserLoginResult();
        session.access_token = "token-7";
        // The reply to "login" is queued before the valid account is sent, so the request that the
        // next click makes receives this session.
        server.answer("login", session);
        ((EditText) loginActivity.findViewById(R.id.account)).setText("13800000000");
        loginActivity.findViewById(R.id.login).performClick();
        // The login call finishes off the main thread and posts its result back, so this loop
        // sleeps and then drains the looper. It stops once the login screen finishes, or after 100
        // rounds of 50 ms, which is about 5 seconds.
        for (int i = 0; i < 100 && !loginActivity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The token from the queued session must now belong to the user that ActivityGuard holds.
        assertEquals("token-7", ActivityGuard.getInstance().getCurrentUser().getToken());

        // The action bar's back button is expected to close the forced sign-in screen.
        activity.findViewById(R.id.action_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTurnedScreenShowsOneSignInPage() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ForceAuthActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<ForceAuthActivity> controller = Robolectric.buildActivity(ForceAuthActivity.class, started).setup();
        // recreate runs the same teardown and restore that a configuration change does, and any
        // saved fragment is brought back with it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one sign-in fragment must remain, so a restored fragment is not joined by a
        // second one added on creation.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthFragment).count());
    }
}
