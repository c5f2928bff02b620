/*
 * Tests the daily-reminder settings screen. The slip switch reveals the time wheels. Confirming
 * writes the on/off flag and the time to the "MyPrefsFile" preferences, finishes with RESULT_OK
 * and reports the status to notify_setting. If the switch stays off, confirming stores 0 and an
 * empty time. The server report arrives after the screen has finished, so both tests poll for it.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.MySlipSwitch;
import com.veldetro.andriod.card.wheelview.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class EveryNoticeActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /**
     * Each test gets a fresh server and the same session token before the screen is built.
     */
    private EveryNoticeActivity start() {
        server.reset();
        VeldetroApplication.getInstance().setUserInfoSession("token-1");
        return Robolectric.buildActivity(EveryNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EveryNoticeActivity.class)).setup().get();
    }

    @Test
    public void turningTheDailyNoticeOnAtAChosenTimeIsSavedAndSentToTheServer() throws Exception {
        EveryNoticeActivity activity = start();
        View timePicker = activity.findViewById(R.id.timePicker1LinearLayout);
        // The time wheels stay hidden until the switch is turned on.
        assertEquals(View.GONE, timePicker.getVisibility());

        ((MySlipSwitch) activity.findViewById(R.id.main_myslipswitch)).performClick();
        assertEquals(View.VISIBLE, timePicker.getVisibility());
        ((WheelView) activity.findViewById(R.id.day)).setCurrentItem(21);
        ((WheelView) activity.findViewById(R.id.minute)).setCurrentItem(30);
        // The day and minute wheel items 21 and 30 are saved as the text "21:30".
        activity.findViewById(R.id.timeSelectSure).performClick();

        SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Each default passed to getInt is the opposite of the expected value, so a missing key
        // fails the check.
        assertEquals(1, prefs.getInt("is_open_every_notice", 0));
        assertEquals("21:30", prefs.getString("every_notice_time", null));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The notify_setting request is sent asynchronously after the preferences are written.
        assertTrue(OldScreens.waitFor(() -> server.lastRequest("/api/notify_setting") != null));
        AppServer.Request request = server.lastRequest("/api/notify_setting");
        assertEquals("1", request.params.get("status"));
        assertEquals("token-1", request.params.get("access_token"));
    }

    @Test
    public void leavingItOffClearsTheTimeAndSaysTheAlarmIsOff() throws Exception {
        EveryNoticeActivity activity = start();
        // Confirming without touching the switch leaves the reminder off.
        activity.findViewById(R.id.timeSelectSure).performClick();

        SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Default 1 is the opposite of the expected 0, so only a stored value passes.
        assertEquals(0, prefs.getInt("is_open_every_notice", 1));
        assertEquals("", prefs.getString("every_notice_time", null));
        assertEquals("闹钟关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(OldScreens.waitFor(() -> server.lastRequest("/api/notify_setting") != null));
        // The off state is reported to the server as status "0".
        assertEquals("0", server.lastRequest("/api/notify_setting").params.get("status"));
    }
}
