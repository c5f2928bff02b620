/*
 * Opens the dual mode setting screen and switches it to 深度模式. The screen's content is read and
 * clicked through ComposeTree by its visible text. With no scripted answers, confirming shows a
 * toast, the screen stays open and DualModeSettings stays disabled. Once set_study_extra_config
 * and prepare_schedule are scripted, confirming saves the mode, finishes with RESULT_OK and
 * prepares the day's tasks again. The methods helper lists the recorded call names in order, so a
 * call can be found by name.
 */
package com.cyvofen.main.activity.schedule_v2.dual_mode;

import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.testing.ComposeTree;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DualModeSettingActivityTest extends LocalServerTest {
    /**
     * Copies the method name of each recorded call, keeping their order, so indexOf can locate a
     * call whose position is not fixed.
     */
    private List<String> methods() {
        List<String> methods = new java.util.ArrayList<>();
        for (LocalThriftServer.Call call : server.calls()) methods.add(call.method);
        return methods;
    }

    @Test
    public void switchesToDeepModeOnTheStudyService() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        DualModeSettingActivity.Companion.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        DualModeSettingActivity activity = Robolectric.buildActivity(DualModeSettingActivity.class, started).setup().get();
        List<String> texts = ComposeTree.texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("记忆模式", "轻快模式", "深度模式", "确定")));
        assertFalse(DualModeSettings.isEnabled());

        // the service fails to answer: the error shows, the screen stays and nothing is kept
        ComposeTree.click(activity, "深度模式");
        ComposeTree.click(activity, "确定");
        // Any toast at all counts as the error shown; its text is not checked.
        awaitTrue(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertFalse(DualModeSettings.isEnabled());

        server.answer("set_study_extra_config", 0);
        server.answer("prepare_schedule", 0);
        ComposeTree.click(activity, "确定");
        awaitTrue(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Both methods are scripted before the retry, and DualModeSettings reads enabled only
        // after the successful save.
        assertTrue(DualModeSettings.isEnabled());
        assertEquals("切换成功，已为你匹配\n该模式下的学习任务", ShadowToast.getTextOfLatestToast());
        // The save is the second recorded call, and it carries the config JSON with memory_mode
        // set to 1 for the deep mode chosen.
        LocalThriftServer.Call save = server.calls().get(1);
        assertEquals("set_study_extra_config", save.method);
        assertEquals(Arrays.<Object>asList("{\"memory_mode\":1}"), save.args);
        // today's tasks are laid out again for the new mode
        awaitTrue(() -> methods().contains("prepare_schedule"));
        LocalThriftServer.Call prepare = server.calls().get(methods().indexOf("prepare_schedule"));
        assertEquals(Arrays.<Object>asList(1, true), prepare.args);
    }
}
