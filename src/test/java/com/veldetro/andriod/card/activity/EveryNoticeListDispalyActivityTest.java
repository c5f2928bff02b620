/*
 * Stores one notice in the notice database and opens the notice list screen. It checks that the
 * grid shows the notice's text, then that the confirm button starts the reminder settings screen.
 * The grid's adapter fills asynchronously, so the test waits for exactly one item.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.NoticeInfoRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EveryNoticeListDispalyActivityTest {

    @Test
    public void showsTheStoredNoticesAndOpensTheSettings() throws Exception {
        NoticeInfoRecord notice = new NoticeInfoRecord();
        notice.setiNoticeId(7);
        notice.setiPerson(1);
        notice.setStrNotice("背单词的时间到了");
        notice.setLgDateTime(1000L);
        // Saved before the activity is built, so the screen's load can find it.
        OldScreens.openNoticeDatabase().saveCurNoticeToSql(notice);

        EveryNoticeListDispalyActivity activity = Robolectric.buildActivity(EveryNoticeListDispalyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EveryNoticeListDispalyActivity.class)).setup().get();
        GridView grid = activity.findViewById(R.id.everynoticegridview1);
        assertTrue(OldScreens.waitFor(() -> grid.getAdapter().getCount() == 1));
        // Building the view for position 0 directly from the adapter lets the bubble text be read
        // without laying out the grid.
        Button bubble = grid.getAdapter().getView(0, null, grid).findViewById(R.id.everynoticetexttitle2);
        assertEquals("背单词的时间到了", bubble.getText().toString());

        activity.findViewById(R.id.timeSelectSure).performClick();
        // The click starts the settings screen with a plain intent, which Robolectric records
        // instead of launching.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EveryNoticeActivity.class.getName(), next.getComponent().getClassName());
    }
}
