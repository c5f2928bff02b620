/*
 * Robolectric tests of the mail login form against a local AppServer whose login route answers
 * success with token session-7. Each test lays out the databases, fills the form and taps done. A
 * valid address leads to the home screen with the token stored in the application; a malformed one
 * is refused with a toast and no request is sent.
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
import com.veldetro.andriod.card.VeldetroApplication;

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
public class NormalLoginPageActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        // The route is registered once for the class, while logIn resets the server before every
        // test, so the login reply must survive that reset.
        server.route("/api/login.json", request -> "{\"success\":1,\"access_token\":\"session-7\",\"is_new_user\":0}");
    }

    @After
    public void relax() {
        // the app's network set-up makes a leaked database object end the process
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    /** The login form as the intro screen opens it, filled in and sent. */
    private NormalLoginPageActivity logIn(String mail, String password) {
        server.reset();
        // The login flow uses the databases the launcher would have copied, so they are laid out
        // before the activity is built.
        OldScreens.layOutDatabases();
        NormalLoginPageActivity activity = Robolectric.buildActivity(NormalLoginPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalLoginPageActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.userregistermail)).setText(mail);
        ((EditText) activity.findViewById(R.id.userregisterpassword)).setText(password);
        activity.findViewById(R.id.logindone).performClick();
        return activity;
    }

    @Test
    public void aKnownUserIsLoggedInAndTakenHome() throws Exception {
        NormalLoginPageActivity activity = logIn("reader@example.com", "secret12");

        // The login reply arrives on a worker thread, so OldScreens.waitFor drives the looper for
        // up to 200 rounds of about 100 ms each until a started activity appears.
        assertTrue(OldScreens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MainIndexPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("reader@example.com", server.lastRequest("/api/login.json").params.get("email"));
        assertEquals("session-7", VeldetroApplication.getInstance().getUserInfoSession());
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMistypedMailAddressIsRefusedBeforeAnythingIsSent() throws Exception {
        NormalLoginPageActivity activity = logIn("reader-at-example", "secret12");

        assertEquals(activity.getString(R.string.not_mail_format), ShadowToast.getTextOfLatestToast());
        // A real sleep gives a request from another thread time to reach the server; the null
        // check only means something because logIn reset the server first.
        Thread.sleep(300);
        assertNull(server.lastRequest("/api/login.json"));
    }
}
