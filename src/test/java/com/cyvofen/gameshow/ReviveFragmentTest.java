/*
 * Hosts the waiting screen and checks three things. The card count updates in place, the invite
 * link opens the detail dialog, and a show 13 hours away counts down in hours.
 */
package com.cyvofen.gameshow;

import android.widget.TextView;

import com.cyvofen.gameshow.ui.ReviveDetailDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ReviveFragmentTest {

    @Before
    public void setUp() {
    }

    @Test
    public void countsTheRevivalCardsAndOpensTheInvitation() {
        ReviveFragment fragment = ReviveFragment.newInstance("K7Q2", 90000, 2);
        Screens.host(fragment);
        // The same view is checked again after the update, so setReviveCount must change its text
        // rather than replace it.
        TextView count = (TextView) Screens.withText(fragment.getView(), "2");
        assertNotNull(count);

        fragment.setReviveCount(3);
        Screens.idle();
        assertEquals("3", count.getText().toString());

        // The invite link opens ReviveDetailDialog in the fragment's child manager, tagged with
        // its simple class name.
        Screens.withText(fragment.getView(), "邀请好友得复活卡").performClick();
        Screens.idle();
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(ReviveDetailDialog.class.getSimpleName()));
    }

    @Test
    public void countsDownTheHoursToAShowMoreThanHalfADayAway() {
        // 13 × 3,600,000 ms is 13 hours, which shows as 13:00:00: hours are neither wrapped at 12
        // nor turned into days.
        ReviveFragment fragment = ReviveFragment.newInstance("K7Q2", 13 * 3600000L, 2);
        Screens.host(fragment);
        assertNotNull(Screens.withText(fragment.getView(), "13:00:00"));
    }
}
