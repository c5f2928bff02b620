/*
 * Robolectric tests of the mail registration form against a local AppServer that accepts any
 * registration and logs in with token session-8 as a new user. Matching passwords, even with the
 * same trailing space, lead to a register request, a login request and the home screen. Differing
 * passwords stop at a toast and no request is sent.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.StrictMode;
import android.widget.EditText;

import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NormalRegisterPageActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        server.route("/api/register.json", request -> "{\"success\":1}");
        // The login reply marks the user as new (is_new_user 1), and the register flow is still
        // expected to reach the home screen.
        server.route("/api/login.json", request -> "{\"success\":1,\"access_token\":\"session-8\",\"is_new_user\":1}");
    }

    @After
    public void relax() {
        // the app's network set-up makes a leaked database object end the process
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    /**
     * Resets the recorded requests, lays out the databases, builds the screen, types all three
     * fields and taps done; the caller checks the outcome.
     */
    private NormalRegisterPageActivity register(String mail, String password, String again) {
        server.reset();
        OldScreens.layOutDatabases();
        NormalRegisterPageActivity activity = Robolectric.buildActivity(NormalRegisterPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalRegisterPageActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.userregistermail)).setText(mail);
        ((EditText) activity.findViewById(R.id.userregisterpassword)).setText(password);
        ((EditText) activity.findViewById(R.id.userregistercomfirmpassword)).setText(again);
        activity.findViewById(R.id.logindone).performClick();
        return activity;
    }

    @Test
    public void aNewAccountIsRegisteredLoggedInAndTakenHome() throws Exception {
        NormalRegisterPageActivity activity = register("new@example.com", "secret12", "secret12");

        // Drives the looper for up to about 10 s until the register-then-login chain starts the
        // next activity.
        assertTrue(OldScreens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MainIndexPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("new@example.com", server.lastRequest("/api/register.json").params.get("email"));
        assertEquals("new@example.com", server.lastRequest("/api/login.json").params.get("email"));
    }

    @Test
    public void aPasswordTypedTwiceWithATrailingSpaceIsTaken() throws Exception {
        // Both fields end in the same space, so they match as typed; the form must accept this
        // rather than refuse the password.
        NormalRegisterPageActivity activity = register("new@example.com", "secret12 ", "secret12 ");

        assertTrue(OldScreens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MainIndexPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("new@example.com", server.lastRequest("/api/register.json").params.get("email"));
    }

    @Test
    public void twoDifferentPasswordsAreRefused() throws Exception {
        NormalRegisterPageActivity activity = register("new@example.com", "secret12", "secret21");

        assertEquals(activity.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());
        // The sleep gives a request sent from another thread time to arrive before the check that
        // none was recorded.
        Thread.sleep(300);
        assertNull(server.lastRequest("/api/register.json"));
    }
}
