/*
 * Tests the intro screen shown to a signed-out user against a local AppServer. The server's routes
 * fake a trial account and the logins. start resets the server and lays out the databases, then
 * launches the screen by the same class name the launcher uses. The tests cover the trial sign-in,
 * signing in with a stored Weibo token, and the mail login button.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.testing.ViewTree;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class IntroducePageActivityTest {

    /**
     * Shared by every test; start resets it before each screen is built.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        // The trial account's username is what the login request must carry next.
        server.route("/api/users/have_a_try.json", request ->
                "{\"success\":1,\"username\":\"try_1\",\"password\":\"ABCDEFGHIJKLMNOPQRSTUVWXYZ\"}");
        // The session value that the trial test expects the app to keep.
        server.route("/api/login.json", request -> "{\"success\":1,\"access_token\":\"session-try\",\"is_new_user\":0}");
    }

    @After
    public void relax() {
        // the app's network set-up makes a leaked database object end the process
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    /** The intro screen as the launcher starts it when nobody is signed in. */
    private IntroducePageActivity start() {
        server.reset();
        OldScreens.layOutDatabases();
        Intent intent = new Intent();
        // Started by name through LoadingPageActivity.INTRODUCE_PAGE, as the loading page hands
        // on.
        intent.setClassName(RuntimeEnvironment.getApplication(), LoadingPageActivity.INTRODUCE_PAGE);
        return Robolectric.buildActivity(IntroducePageActivity.class, intent).setup().get();
    }

    @Test
    public void tryingTheAppSignsInATrialAccountAndOpensTheHomeScreen() throws Exception {
        IntroducePageActivity activity = start();
        TextView tryIt = activity.findViewById(R.id.introcommonregister);
        assertEquals("试一下先", tryIt.getText().toString());

        tryIt.performClick();

        // peekNextStartedActivity leaves the intent in place, so polling does not consume it.
        assertTrue(OldScreens.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MainIndexPageActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // The trial username from have_a_try is sent as the email parameter of the login.
        assertEquals("try_1", server.lastRequest("/api/login.json").params.get("email"));
        assertEquals("session-try", VeldetroApplication.getInstance().getUserInfoSession());
    }

    @Test
    public void signingInWithAStoredWeiboAccountKeepsIt() throws Exception {
        server.route("/api/weibo/login", request -> "{\"success\":1,\"access_token\":\"session-wb\",\"is_new_user\":0}");
        IntroducePageActivity activity = start();
        SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", 0);
        // The token's expiry is one day (86400 s) after now, in epoch seconds. commit writes
        // synchronously, so the values are stored before the button is tapped.
        settings.edit().putString("com.weibo.android.accesstoken", "wb-token")
                .putString("com.weibo.android.userid", "1234")
                .putString("com.weibo.android.expire_in", String.valueOf(System.currentTimeMillis() / 1000 + 86400))
                .putString("com.weibo.android.user.screenname", "reader").commit();

        activity.findViewById(R.id.loginSina).performClick();

        assertTrue(OldScreens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("session-wb", VeldetroApplication.getInstance().getUserInfoSession());
        // The stored Weibo values are still in the preferences after sign-in, and the screen name
        // becomes the user's name.
        assertEquals("wb-token", settings.getString("com.weibo.android.accesstoken", ""));
        assertEquals("1234", settings.getString("com.weibo.android.userid", ""));
        assertEquals("reader", settings.getString("com.weibo.android.user.screenname", ""));
        assertEquals("reader", VeldetroApplication.getInstance().getUserInfo().getStrUser());
    }

    @Test
    public void theMailButtonOpensTheLoginForm() {
        IntroducePageActivity activity = start();
        // The screen's texts in view-tree order: four buttons, the trial one second.
        assertEquals(Arrays.asList("邮箱登录", "试一下先", "新浪微博登录", "人人网登录"),
                ViewTree.texts(activity.findViewById(android.R.id.content)));
        activity.findViewById(R.id.intronormallogin).performClick();
        // getNextStartedActivity consumes the intent it returns.
        assertEquals(NormalLoginPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
