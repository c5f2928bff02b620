/*
 * Tests the account binding page reached from the user center. The local server from
 * LocalServerTest answers get_bind_infos, and the page's data binding shows the phone number and
 * the qq nickname. Unbinding qq first asks in a dialog: cancelling sends nothing, and confirming
 * sends one unbind_account call. After that the manager's qq entry and the binding's qq info are
 * empty. openAccountPage is shared with EditPhoneFragmentTest and expects the get_bind_infos
 * answer to be queued before it is called.
 */
package com.cyvofen.main.settings.usercenter;

import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.signIn;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.start;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.tap;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.title;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.os.Looper;

import com.cyvofen.main.settings.base.SettingsActivityTest;
import com.cyvofen.online.unified_user_service.UserBindInfo;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.AccountBindBinding;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountBindFragmentTest extends LocalServerTest {
    @After
    public void tearDown() {
        // The manager is a singleton; without clear, a later test would start with this test's
        // bindings and isLoaded already true.
        AccountBindingMgr.inst().clear();
    }

    /**
     * Package-private and static so EditPhoneFragmentTest can import it.
     */
    static UserBindInfo bound(String type, String unionid, String nickname) {
        UserBindInfo info = new UserBindInfo();
        info.type = type;
        info.unionid = unionid;
        info.nickname = nickname;
        return info;
    }

    /** The user center with the bound accounts read, and the account page opened from it. */
    static UserCenterActivity openAccountPage() throws Exception {
        // A non-trial sign-in; login type 3 is the trial case.
        signIn(0);
        UserCenterActivity activity = start();
        // Waits up to 10 seconds for the manager to report the bindings loaded, so the answer must
        // already be queued.
        waitFor(() -> AccountBindingMgr.inst().isLoaded());
        // The short sleep and idle let the loaded result's main-thread callbacks reach the views
        // before the tap.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // tap climbs from the phone view to its settings row and clicks it after the one-second
        // throttle.
        tap(activity.findViewById(R.id.phone));
        assertEquals("账号绑定", title(activity));
        return activity;
    }

    private long calls(String method) {
        // Counts recorded calls by method name on the server inherited from LocalServerTest.
        return server.calls().stream().filter(c -> c.method.equals(method)).count();
    }

    @Test
    public void unbindingQqAsksFirstThenDropsIt() throws Exception {
        server.answer("get_bind_infos", Arrays.asList(bound("phone", "13700000000", null), bound("qq", "qq-1", "Cat")));
        UserCenterActivity activity = openAccountPage();
        // findBinding on a view inside the layout returns the page's own binding, so later
        // assertions see what the fragment updates.
        AccountBindBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.bind_qq_button));
        assertEquals("13700000000", binding.bindPhoneUnionId.getText().toString());
        assertEquals("Cat", binding.bindQqNickname.getText().toString());

        // asked, and the user thinks better of it
        activity.findViewById(R.id.bind_qq_button).performClick();
        // The dialog's cancel button is found by its text.
        SettingsActivityTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        assertEquals(0, calls("unbind_account"));

        // The answer is replaced before confirming, so any reload after the unbind returns the
        // phone binding alone.
        server.answer("get_bind_infos", Collections.singletonList(bound("phone", "13700000000", null)));
        activity.findViewById(R.id.bind_qq_button).performClick();
        SettingsActivityTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Waits for the manager to drop qq; the sleep and idle then let the binding pick up the
        // change.
        waitFor(() -> AccountBindingMgr.inst().getBindInfo("qq") == null);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls("unbind_account"));
        assertNull(binding.getQqInfo());
        // The nickname field is cleared to an empty string instead of still showing "Cat".
        assertEquals("", binding.bindQqNickname.getText().toString());
    }
}
