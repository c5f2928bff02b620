/*
 * Opens PISettingsActivity with a server config that has is_pi_mode set. It checks that confirming
 * the cancel dialog sends cancel_pi to the /rpc/studys service and finishes the screen. Replies
 * for prepare_schedule and is_schedule_empty are queued as well, so schedule calls made around the
 * cancel get answers.
 */
package com.cyvofen.main.settings.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.UserStudyConfig;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PISettingsActivityTest extends LocalServerTest {
    @Test
    public void cancelsThePersonalWordPack() throws Exception {
        UserStudyConfig config = new UserStudyConfig();
        config.is_pi_mode = true;
        server.answer("get_study_config", config);
        server.answer("prepare_schedule", 0);
        server.answer("is_schedule_empty", false);

        // Started the app's way, through PISettingsActivity.start from a plain caller, then built
        // from the recorded intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PISettingsActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PISettingsActivity activity = Robolectric.buildActivity(PISettingsActivity.class, intent).setup().get();
        View cancel = activity.findViewById(com.cyvofen.gameshow.R.id.cancel);
        // The cancel view turns visible only once the config answer with is_pi_mode has been
        // handled.
        for (int i = 0; i < 400 && cancel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button, so this confirms the cancel.
        dialog.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // cancel_pi can be any of the recorded calls, so all are scanned and the result ORed.
        boolean cancelled = false;
        for (LocalThriftServer.Call call : server.calls()) {
            cancelled |= call.method.equals("cancel_pi") && call.service.equals("/rpc/studys");
        }
        assertTrue(cancelled);
    }
}
