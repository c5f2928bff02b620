package com.cyvofen.main.vld.bonding;

import static com.cyvofen.main.vld.DeviceDetailActivityTest.type;
import static com.cyvofen.main.vld.DeviceDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.veldetro.andriod.card.testing.ComposeTree;

import devicelink.DeviceLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceBondingTipActivityTest {

    @Test
    public void bondsTheScannedDeviceOverWifiAndHandsTheResultBack() throws Exception {
        UserRecord user = new UserRecord();
        // The '+' in the token checks that the token is URL-encoded before it is sent to the
        // device.
        user.setToken("a+b");
        ActivityGuard.getInstance().setCurrentUser(user);
        // The only network known here is "Home" with the password "secret"; any other password
        // fails to connect.
        DeviceLink.INSTANCE.getNetworks().put("Home", "secret");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for a result (request code 5) so that the tip has a caller to return to.
        caller.startActivityForResult(DeviceBondingTipActivity.createIntent(caller, "vld://bind?sn=S1&name=Box&mode=0"), 5);
        DeviceBondingTipActivity tip = Robolectric.buildActivity(DeviceBondingTipActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ComposeTree.click(tip, "下一步");
        Intent bondingIntent = shadowOf(tip).getNextStartedActivityForResult().intent;
        // The tip passes the scanned link through unchanged, in the "vld_info" extra.
        assertEquals("vld://bind?sn=S1&name=Box&mode=0", bondingIntent.getStringExtra("vld_info"));
        DeviceBondingActivity bonding = Robolectric.buildActivity(DeviceBondingActivity.class, bondingIntent).setup().get();
        assertTrue(ComposeTree.texts(bonding).contains("连接设备 Box"));

        // a wrong password: the device refuses, the user may try again
        type(bonding, "secrat");
        ComposeTree.click(bonding, "连接");
        waitFor(() -> ComposeTree.texts(bonding).contains("连接失败，请检查Wi-Fi密码"));
        // A failed attempt leaves the configured list empty, so a retry starts clean.
        assertTrue(DeviceLink.INSTANCE.getConfigured().isEmpty());

        type(bonding, "secret");
        ComposeTree.click(bonding, "连接");
        waitFor(() -> ComposeTree.texts(bonding).contains("完成"));
        // The value sent is the encoded token "a%2Bb" joined by '*' to the serial number "S1" from
        // the link.
        assertEquals("a%2Bb*S1", DeviceLink.INSTANCE.getConfigured().get(0).getSecond());
        ComposeTree.click(bonding, "完成");
        assertTrue(bonding.isFinishing());

        // the tip hands the result to its caller and closes
        shadowOf(tip).receiveResult(bondingIntent, shadowOf(bonding).getResultCode(), shadowOf(bonding).getResultIntent());
        assertTrue(tip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tip).getResultCode());
        assertTrue(shadowOf(tip).getResultIntent().getBooleanExtra("deviceBound", false));
        // The result reports the device as bound and leaves "deviceConfigured" unset, so its
        // default false is read.
        assertFalse(shadowOf(tip).getResultIntent().getBooleanExtra("deviceConfigured", false));
    }
}
