/*
 * Tests UserCenterActivity and supplies the helpers that the other user-center tests import. A
 * test installs a current user, launches the activity through its own start method, then clicks
 * settings rows after the one-second throttle. It reads the shared title view to see which page is
 * on top, because every page opens inside the same activity. The tests cover uploading a picked
 * avatar to a local HTTP server and keeping the open page across a recreate. They also cover the
 * trial-user dialog and a gender change sent to a local Thrift server, which closes its page.
 */
package com.cyvofen.main.settings.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.settings.base.SettingsActivityTest;
import com.veldetro.andriod.card.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /** A signed-in user of the given login type (3: trial). */
    static UserRecord signIn(int loginType) {
        // sex 2 is the value shown as "女侠" in the tests below, and 1 as "少侠".
        UserRecord user = new UserRecord();
        user.setToken("token-7");
        user.setUser("cat@example.com");
        user.setNickName("Cat");
        user.setSex(2);
        user.setLoginType(loginType);
        // ActivityGuard holds the process-wide current user, so this has to run before start().
        ActivityGuard.getInstance().setCurrentUser(user);
        return user;
    }

    /** Started as the drawer starts it. */
    static UserCenterActivity start() {
        // UserCenterActivity.start needs a caller activity; Robolectric records the intent it
        // starts instead of launching it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Building from the recorded intent runs the activity with whatever extras its start
        // method set.
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    /** Taps the settings row holding the view (rows take one tap a second). */
    static void tap(View view) {
        // Climbs the parents until it reaches the view tagged with a SettingsItemHolder, which is
        // the row itself.
        while (!(view.getTag() instanceof SettingsList.SettingsItemHolder)) {
            view = (View) view.getParent();
        }
        // Advancing a second first satisfies the one-tap-a-second rule; an earlier tap would be
        // ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Drains the looper so the page opened by the click is showing before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(Activity activity) {
        // Each opened page updates the android.R.id.title view, so this reads the page currently
        // on top.
        return ((TextView) activity.findViewById(android.R.id.title)).getText().toString();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 10 seconds with 20 ms sleeps, draining the main looper each time; it does
        // not fail on timeout, so callers assert afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theAvatarRowUploadsThePickedPicture() throws Exception {
        AppServer server = AppServer.start();
        // The upload route answers with a JSON image URL that the test later expects as the user's
        // image.
        server.route(AvatarSettingFragment.UPLOAD_PATH, request -> "{\"image\":\"http://127.0.0.1/a/cat.jpg\"}");
        signIn(0);
        UserCenterActivity activity = start();
        View page = activity.getWindow().getDecorView();
        assertEquals("个人中心", title(activity));
        assertNotNull(SettingsActivityTest.text(page, "Cat"));
        // The label for sex 2 set in signIn.
        assertNotNull(SettingsActivityTest.text(page, "女侠"));

        tap(activity.findViewById(R.id.avatar));
        assertEquals("设置头像", title(activity));
        activity.findViewById(R.id.avatar_album).performClick();
        // The album button starts a picker for a result with ACTION_GET_CONTENT.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // the picker closed without a picture: nothing is sent
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains(AvatarSettingFragment.UPLOAD_PATH)));

        // A few bytes that begin and end with the JPEG markers are registered as the content of
        // the picture URI, so the fragment can open a stream on it.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg));
        activity.findViewById(R.id.avatar_album).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload finishes off the main thread; its toast is what the wait watches for.
        waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));

        AppServer.Request upload = server.lastRequest(AvatarSettingFragment.UPLOAD_PATH);
        assertEquals("token-7", upload.params.get("token"));
        // ISO-8859-1 maps each byte to one char, so the image parameter must equal the seven raw
        // bytes exactly.
        assertEquals(new String(jpeg, StandardCharsets.ISO_8859_1), upload.params.get("image"));
        // The URL from the server's response is stored on the current user.
        assertEquals("http://127.0.0.1/a/cat.jpg", ActivityGuard.getInstance().getCurrentUser().getImage());

        // back to the user center
        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个人中心", title(activity));
    }

    @Test
    public void aTurnedScreenKeepsTheOpenPage() {
        signIn(0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterActivity.start(caller);
        // The controller is kept so recreate can rebuild the same activity.
        ActivityController<UserCenterActivity> controller =
                Robolectric.buildActivity(UserCenterActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // Tapping the gender row, which shows "女侠", opens the edit page.
        tap(SettingsActivityTest.text(controller.get().getWindow().getDecorView(), "女侠"));

        // turned, the screen holds the user center and the open page, and back leads to the center
        UserCenterActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the fragments in nav_container; the user center plus the edit page make 2.
        int pages = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            pages += page.getId() == R.id.nav_container ? 1 : 0;
        }
        assertEquals(2, pages);
        assertEquals(activity.getString(R.string.user_center_edit_title), title(activity));
        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个人中心", title(activity));
        // Back pops the page instead of finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTrialUserIsToldHeCannotEditTheProfile() {
        // Login type 3 is the trial user.
        signIn(3);
        UserCenterActivity activity = start();
        tap(activity.findViewById(R.id.avatar));
        // The title is unchanged, so the avatar page never opened.
        assertEquals("个人中心", title(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(SettingsActivityTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "试用账号不能修改资料，请先绑定账号"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theGenderPageIsLeftAfterAChange() throws Exception {
        // The Thrift client is pointed at a local server that records calls; it is stopped in
        // finally so a failing assertion does not leave it running.
        LocalThriftServer server = new LocalThriftServer();
        DnsConfig.getInstance().applyServerInfos(server.hosts());
        try {
            signIn(0);
            UserCenterActivity activity = start();
            tap(SettingsActivityTest.text(activity.getWindow().getDecorView(), "女侠"));
            assertEquals(activity.getString(R.string.user_center_edit_title), title(activity));

            // the change is sent, then the page closes (pausing it hid no keyboard it never had)
            tap(SettingsActivityTest.text(activity.getWindow().getDecorView(), "少侠"));
            waitFor(() -> "个人中心".equals(title(activity)));
            assertEquals("个人中心", title(activity));
            // The last recorded call is the update.
            LocalThriftServer.Call sent = server.calls().get(server.calls().size() - 1);
            assertEquals("update_gender", sent.method);
            // The new value is sent as 1, matching "少侠".
            assertEquals(java.util.Collections.<Object>singletonList(1), sent.args);
            assertEquals(1, ActivityGuard.getInstance().getCurrentUser().getSex());
            // The center's gender row now shows the new label.
            assertNotNull(SettingsActivityTest.text(activity.getWindow().getDecorView(), "少侠"));
        } finally {
            server.stop();
        }
    }
}
