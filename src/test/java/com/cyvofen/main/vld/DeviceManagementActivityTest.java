/*
 * Tests the device list screen against an AppServer that returns the shared one-device reply. The
 * test opens the device, which starts the detail screen for a result with the device attached. It
 * then feeds back a removal result and expects the device to leave the list without a reload.
 * Last, it checks that back on an empty list finishes the screen with a flag telling the caller to
 * leave too.
 */
package com.cyvofen.main.vld;

import static com.cyvofen.main.vld.DeviceDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.main.vld.model.VocabularyDeviceInfo;
import com.veldetro.andriod.card.testing.ComposeTree;

import appserver.AppServer;
import device.DeviceRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagementActivityTest {

    @Test
    public void listsTheDevicesOpensOneAndDropsItWhenRemoved() throws Exception {
        AppServer server = AppServer.start();
        server.route(DeviceRepository.LIST, request -> DeviceDetailActivityTest.DEVICES);
        // The intent is built from an unset-up Activity, which serves only as the context for the
        // component name.
        DeviceManagementActivity activity = Robolectric.buildActivity(DeviceManagementActivity.class,
                new Intent(Robolectric.buildActivity(Activity.class).get(), DeviceManagementActivity.class)).setup().get();
        waitFor(() -> ComposeTree.texts(activity).contains("书桌单词机"));
        assertTrue(ComposeTree.texts(activity).contains("在线"));

        ComposeTree.click(activity, "书桌单词机");
        // The detail screen is started for a result, which is how removals come back to this list.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        VocabularyDeviceInfo device = (VocabularyDeviceInfo) detail.getSerializableExtra(DeviceDetailActivity.DEVICE_EXTRA);
        assertEquals("S1", device.getSerialNumber());

        // the detail page removed it: it leaves the list, with no reload
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("deviceId", 7L));
        waitFor(() -> ComposeTree.texts(activity).contains("还没有绑定设备"));
        assertFalse(ComposeTree.texts(activity).contains("书桌单词机"));

        // with no device left, back tells the caller to leave as well
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        // The "resume_to_exit" flag is set only in this empty-list case covered here.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("resume_to_exit", false));
    }
}
