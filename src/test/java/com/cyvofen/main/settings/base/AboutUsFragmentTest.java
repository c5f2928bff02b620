/*
 * Tests the about page of the settings screen against the local Thrift server inherited from
 * LocalServerTest. The first version check gets no answer and shows a retry status. The test then
 * queues an answer with has_new_version set and taps the row again. waitFor polls a row's status
 * text, idling the main looper between sleeps, since the result is posted back to it.
 */
package com.cyvofen.main.settings.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.online.bcz_system_api.BczVersionInfo;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest extends LocalServerTest {
    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 seconds, and returns without failing if
     * the text never matches; the caller's assertion reports that case.
     */
    private static void waitFor(View row, String status) throws InterruptedException {
        TextView text = row.findViewById(R.id.status);
        for (int i = 0; i < 400 && !status.contentEquals(text.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void checksForANewVersionAndRetriesAfterAFailure() throws Exception {
        // the first check gets no answer: the row offers to retry
        SettingsActivity activity = SettingsActivityTest.start(SettingsActivity.TYPE_ABOUT);
        assertEquals("关于我们", ((TextView) activity.findViewById(android.R.id.title)).getText().toString());
        View decor = activity.getWindow().getDecorView();
        View check = SettingsActivityTest.row(decor, "版本更新");
        waitFor(check, "检查更新失败，点击重试");
        assertEquals("检查更新失败，点击重试", ((TextView) check.findViewById(R.id.status)).getText().toString());
        // The first recorded call is the unanswered check; its method and service path identify
        // the RPC the row made.
        LocalThriftServer.Call call = server.calls().get(0);
        assertEquals("check_new_version", call.method);
        assertEquals("/rpc/bcz_system", call.service);

        // a tap checks again; a newer version shows its row
        BczVersionInfo info = new BczVersionInfo();
        info.has_new_version = true;
        server.answer("check_new_version", info);
        // Advances the looper clock a second before the tap, since a row takes no tap within a
        // second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        check.performClick();
        // Looked up right after the tap; the test then waits on the check row hiding rather than
        // on this text.
        View upgrade = SettingsActivityTest.text(decor, "发现新版本，点击更新");
        for (int i = 0; i < 400 && check.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two calls: the unanswered first check and the retry.
        assertEquals(2, server.calls().size());
        assertEquals(View.GONE, check.getVisibility());
        assertEquals(View.VISIBLE, upgrade.getVisibility());
    }
}
