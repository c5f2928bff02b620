/*
 * Tests the study settings page against the local server. The page loads its switches from
 * get_study_config and sends set_study_mode when listening is turned on. Fast mode behaves
 * differently depending on whether a read vocabulary count is stored. setUp sets current book 7
 * for the page. Waits either poll by hand, with sleeps and looper idling, or use
 * MainLooper.awaitTrue.
 */
package com.cyvofen.main.settings.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.study.ModeSettings;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.UserStudyConfig;
import com.kyleduo.switchbutton.SwitchButton;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudySettingsFragmentTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 7);
    }

    /**
     * The switch on the row with this title.
     */
    private static SwitchButton switcher(View root, String title) {
        return SettingsActivityTest.row(root, title).findViewById(R.id.switcher);
    }

    @Test
    public void showsTheServersSettingsAndAddsListening() throws Exception {
        UserStudyConfig config = new UserStudyConfig();
        config.fast_mode = 0;
        // The extra_config JSON carries show_image_mean 1, expected both as a checked switch and
        // as a ConfigHelper flag.
        config.extra_config = "{\"show_image_mean\":1}";
        server.answer("get_study_config", config);
        // Queued ahead because turning on listening sends set_study_mode.
        server.answer("set_study_mode", 1);

        SettingsActivity activity = SettingsActivityTest.start(SettingsActivity.TYPE_STUDY);
        View decor = activity.getWindow().getDecorView();
        SwitchButton fastMode = switcher(decor, "智能模式");
        // Fast mode stays disabled until the config answer arrives, so its enabled state marks the
        // load.
        for (int i = 0; i < 400 && !fastMode.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fastMode.isEnabled());
        assertTrue(switcher(decor, "复习时图片添加释义").isChecked());
        assertTrue(ConfigHelper.getFlag("show_image_mean"));

        // listening is added on the service and kept
        switcher(decor, "听音辨意").setChecked(true);
        // Waits until ModeSettings holds value 1 for mode 2, the same pair later checked as the
        // call's arguments.
        for (int i = 0; i < 400 && ModeSettings.getInstance().getMode(2).getValue() != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ModeSettings.getInstance().getMode(2).getValue());
        // The latest recorded call must be set_study_mode with mode 2 and value 1.
        LocalThriftServer.Call call = server.calls().get(server.calls().size() - 1);
        assertEquals("set_study_mode", call.method);
        assertEquals(Arrays.<Object>asList(2, 1), call.args);

        // without the vocabulary test fast mode can't be turned on: a tap asks for the test
        long now = SystemClock.uptimeMillis();
        // A raw ACTION_DOWN at (5, 5) goes through the switch's touch handling rather than
        // setChecked; with no read vocabulary stored it opens a dialog and leaves the switch off.
        fastMode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fastMode.isChecked());
    }

    @Test
    public void fastModeLeavesNoWaitWhenTodaysScheduleIsEmpty() throws Exception {
        // A stored read vocabulary of 3000 is what lets fast mode be switched on, unlike in the
        // first test.
        PrefReader.putInt(RuntimeEnvironment.getApplication(), "user.read_vocabulary", 3000);
        UserStudyConfig config = new UserStudyConfig();
        config.fast_mode = 0;
        server.answer("get_study_config", config);
        server.answer("set_study_fast_mode", 1);
        // Replies for laying out the schedule, with an empty schedule as the case this test is
        // about.
        server.answer("prepare_schedule", 0);
        server.answer("is_schedule_empty", true);

        SettingsActivity activity = SettingsActivityTest.start(SettingsActivity.TYPE_STUDY);
        SwitchButton fastMode = switcher(activity.getWindow().getDecorView(), "智能模式");
        awaitTrue(fastMode::isEnabled);
        fastMode.setChecked(true);
        // A dialog shows while fast mode is applied; the test then waits for it to close.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitTrue(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
