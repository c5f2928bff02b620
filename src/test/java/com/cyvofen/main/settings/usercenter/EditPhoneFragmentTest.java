/*
 * Opens the edit-phone page through the account page and taps its phone row twice over. When the
 * phone is the only binding, the tap starts nothing. Once a qq binding also exists, it starts
 * PhoneBindActivity with EXTRA_EDIT true. Between the two cases the singleton manager is cleared
 * and a new answer queued, so the second opening reads fresh bindings.
 */
package com.cyvofen.main.settings.usercenter;

import static com.cyvofen.main.settings.usercenter.AccountBindFragmentTest.bound;
import static com.cyvofen.main.settings.usercenter.AccountBindFragmentTest.openAccountPage;
import static com.cyvofen.main.settings.usercenter.UserCenterActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.databinding.DataBindingUtil;

import com.cyvofen.main.auth.PhoneBindActivity;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.FragmentUsercenterEditPhoneBinding;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditPhoneFragmentTest extends LocalServerTest {
    @After
    public void tearDown() {
        AccountBindingMgr.inst().clear();
    }

    /**
     * Needs a get_bind_infos answer already queued, because openAccountPage waits for the manager
     * to load it.
     */
    private UserCenterActivity openEditPhone() throws Exception {
        UserCenterActivity activity = openAccountPage();
        // The phone button on the account page leads to the edit-phone page.
        activity.findViewById(R.id.bind_phone_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改手机号", title(activity));
        return activity;
    }

    @Test
    public void thePhoneCanBeChangedOnlyWithAnotherSignInBound() throws Exception {
        // the phone is the only way in: changing it is not offered
        server.answer("get_bind_infos", Collections.singletonList(bound("phone", "13700000000", null)));
        UserCenterActivity activity = openEditPhone();
        FragmentUsercenterEditPhoneBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.edit_phone));
        // phoneText shows the bound phone's unionid.
        assertEquals("13700000000", binding.phoneText.getText().toString());
        activity.findViewById(R.id.edit_phone).performClick();
        // A null next intent means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Resets the singleton so the second opening starts unloaded and reads the answer queued
        // next.
        AccountBindingMgr.inst().clear();

        // with QQ bound too, the change page opens in edit mode
        server.answer("get_bind_infos", Arrays.asList(bound("phone", "13700000000", null), bound("qq", "qq-1", "Cat")));
        // A fresh user center activity is started; the earlier one is not used again.
        activity = openEditPhone();
        activity.findViewById(R.id.edit_phone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBindActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so the check fails if the extra is missing.
        assertTrue(next.getBooleanExtra(PhoneBindActivity.EXTRA_EDIT, false));
    }
}
