/*
 * Hosts RemindStudyFragment alone in a bare activity and checks that the reminder states returned
 * by get_remind_info show in two status rows and are copied into TempStatus flags. setUp sets
 * those flags opposite to the server's answer, so a pass shows the fragment overwrote them. A
 * final tap on the system reminder row must start EverydayNoticeSettingActivity.
 */
package com.cyvofen.main.settings.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvofen.client.business.util.TempStatus;
import com.cyvofen.main.activity.EverydayNoticeSettingActivity;
import com.cyvofen.online.notify.UserRemindInfo;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RemindStudyFragmentTest extends LocalServerTest {
    /** The settings screen's place for the reminder page. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new RemindStudyFragment()).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Opposite of the queued answer (enable true, wx_enable false), so both flags must be
        // written from the response for the asserts to pass.
        TempStatus.sSysRemindStudyOpened = false;
        TempStatus.sWXRemindStudyOpened = true;
    }

    @Test
    public void showsTheRemindersTheServerKeepsAndOpensTheSystemOne() throws Exception {
        UserRemindInfo info = new UserRemindInfo();
        info.enable = true;
        info.wx_enable = false;
        server.answer("get_remind_info", info);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ViewGroup rows = host.findViewById(R.id.container);
        // Rows are picked by position: children 1 and 3 of the container are the two reminder
        // rows, so a change in child order moves them.
        View sysRow = rows.getChildAt(1);
        View wxRow = rows.getChildAt(3);
        TextView sysStatus = sysRow.findViewById(R.id.status);
        TextView wxStatus = wxRow.findViewById(R.id.status);
        // Up to 400 tries of 50 ms, idling the main looper so the posted response can update the
        // text.
        for (int i = 0; i < 400 && !"已开启".contentEquals(sysStatus.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("get_remind_info", server.calls().get(0).method);
        assertEquals("已开启", sysStatus.getText().toString());
        assertEquals("未开启", wxStatus.getText().toString());
        assertTrue(TempStatus.sSysRemindStudyOpened);
        assertFalse(TempStatus.sWXRemindStudyOpened);

        // a row takes no tap within a second of the last one (the device's clock starts near 0 here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the clock advanced, the click is taken; Robolectric records the started activity
        // instead of launching it.
        sysRow.performClick();
        assertEquals(EverydayNoticeSettingActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
