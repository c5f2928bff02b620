/*
 * Checks the form-of-address change on the profile screen from start to finish, against a local
 * stub server that answers the settings call with success. The test signs in, builds the screen
 * and taps through the change. It then polls the application singleton, because the new name only
 * shows up there after the server round trip. Last, it checks the server's last request and the
 * stored user record for the chosen value.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoPageActivityTest {

    /**
     * Static, so the single server started before the class serves every test and can be asked
     * which requests it received.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        server.route("/api/users/setting.json", request -> "{\"success\":1}");
    }

    @After
    public void relax() {
        // the app's network set-up makes a leaked database object end the process
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    @Test
    public void theUserPicksAnotherFormOfAddressAndTheServerIsTold() throws Exception {
        MainIndexPageActivityTest.signIn("reader@example.com");
        UserInfoPageActivity activity = Robolectric.buildActivity(UserInfoPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoPageActivity.class)).setup().get();
        // Advances the main looper clock by 100 ms and runs the work posted in that time, so the
        // name is filled in before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("reader@example.com",
                ((TextView) activity.findViewById(R.id.userinfousernametextview)).getText().toString());

        activity.findViewById(R.id.userinfomodifyresoucrce).performClick();
        activity.findViewById(R.id.userinfosextextview3).performClick();
        activity.findViewById(R.id.userinfomodifyresoucrce).performClick();

        assertTrue(OldScreens.waitFor(() -> "女侠".equals(VeldetroApplication.getInstance().getStrSexName())));
        assertEquals("2", server.lastRequest("/api/users/setting.json").params.get("title_id"));
        assertEquals(2, VeldetroApplication.getInstance().getUserInfo().getiSex());
    }
}
