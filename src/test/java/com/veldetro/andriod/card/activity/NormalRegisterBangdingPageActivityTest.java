/*
 * Robolectric tests of the screen that binds a mail address to a trial account. The helper signs
 * in with a trial token, fills the mail and both password fields, and taps done. On success the
 * screen sends the bind request with that token, then logs in with the mail. It keeps the new
 * token in the application, the user database and the preferences, and finishes with RESULT_OK.
 * Mismatched passwords stop at a toast.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.UserInformationRecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NormalRegisterBangdingPageActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        server.route("/api/users/bind_try_user.json", request -> "{\"success\":1}");
        // Two canned replies: the bind succeeds, and the login that follows hands out session-9,
        // which the test then looks for in every place the token is kept.
        server.route("/api/login.json", request -> "{\"success\":1,\"access_token\":\"session-9\",\"is_new_user\":0}");
    }

    /** The trial user's account screen opens this one to bind a mail address to the account. */
    private NormalRegisterBangdingPageActivity start(String mail, String password, String again) {
        server.reset();
        OldScreens.layOutDatabases();
        // The trial token that the bind request must carry as its access_token.
        VeldetroApplication.getInstance().setUserInfoSession("trial-token");
        NormalRegisterBangdingPageActivity activity = Robolectric.buildActivity(NormalRegisterBangdingPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalRegisterBangdingPageActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.userregistermail)).setText(mail);
        ((EditText) activity.findViewById(R.id.userregisterpassword)).setText(password);
        ((EditText) activity.findViewById(R.id.userregistercomfirmpassword)).setText(again);
        activity.findViewById(R.id.logindone).performClick();
        return activity;
    }

    @Test
    public void bindingAMailAddressLogsTheAccountInWithIt() throws Exception {
        NormalRegisterBangdingPageActivity activity = start("reader@example.com", "secret12", "secret12");

        // Waits for the finish that ends the bind-then-login chain.
        assertTrue(OldScreens.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AppServer.Request bind = server.lastRequest("/api/users/bind_try_user.json");
        assertEquals("reader@example.com", bind.params.get("email"));
        assertEquals("trial-token", bind.params.get("access_token"));
        assertEquals("reader@example.com", server.lastRequest("/api/login.json").params.get("email"));
        assertEquals("session-9", VeldetroApplication.getInstance().getUserInfoSession());
        // The saved user record may lag behind the finish, so it is polled rather than read once;
        // a null record keeps the wait going.
        assertTrue(OldScreens.waitFor(() -> {
            UserInformationRecord saved = VeldetroApplication.getInstance().getUserDBManager().getUserInforRecord();
            return saved != null && "reader@example.com".equals(saved.getStrUser());
        }));
        // The new token is also kept in the MyPrefsFile preferences under the key shown.
        assertEquals("session-9", activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getString("www.cyvofen.com.token", null));
    }

    @Test
    public void twoDifferentPasswordsAreRefusedBeforeAnythingIsSent() throws Exception {
        NormalRegisterBangdingPageActivity activity = start("reader@example.com", "secret12", "secret13");

        assertEquals(activity.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A real 300 ms sleep gives a request from a worker thread time to arrive, so the null
        // check shows that no bind request was sent.
        Thread.sleep(300);
        assertNull(server.lastRequest("/api/users/bind_try_user.json"));
    }
}
