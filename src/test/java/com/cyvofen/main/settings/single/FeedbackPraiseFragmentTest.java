/*
 * Starts the feedback and praise settings page the way the drawer does, with arguments saying news
 * is waiting. It checks the red dot on the feedback row. Tapping that row should open the web page
 * titled for feedback and clear the dot, and the praise row should open the activity's bottom
 * sheet. A one-second looper advance comes before each click so the rows accept the tap.
 */
package com.cyvofen.main.settings.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.main.settings.base.SettingsActivityTest;
import com.veldetro.andriod.card.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPraiseFragmentTest {

    @Test
    public void opensTheFeedbackPageAndClearsItsDot() {
        // started as the drawer starts it, with news waiting behind the feedback row
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // createArguments(true) carries the waiting-news flag that the dot assertion below depends
        // on.
        SingleSettingFragmentActivity.start(caller, FeedbackPraiseFragment.class,
                FeedbackPraiseFragment.createArguments(true), "意见反馈/给个好评");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SingleSettingFragmentActivity activity =
                Robolectric.buildActivity(SingleSettingFragmentActivity.class, intent).setup().get();
        RedDotImageView dot = activity.findViewById(R.id.show_new);
        assertTrue(dot.isRedDotShown());
        // The pointer view is expected to be GONE while the dot shows.
        assertEquals(View.GONE, activity.findViewById(R.id.pointer).getVisibility());

        // the feedback row opens the feedback page; the dot goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) dot.getParent()).performClick();
        // Robolectric records the started intent instead of launching the web activity.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BczWebActivity.class.getName(), web.getComponent().getClassName());
        // The web page receives its title through the "title" extra.
        assertEquals("意见反馈", web.getStringExtra("title"));
        // Clicking the row is enough to clear the dot; nothing is returned from the web page.
        assertFalse(dot.isRedDotShown());

        // the praise row offers the app stores in the screen's bottom sheet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The praise row is found as the sibling just before its hint text in the same parent,
        // since it is located by position rather than id.
        View hint = SettingsActivityTest.text(activity.getWindow().getDecorView(), "你的五星对我们来说非常重要~^o^~");
        ViewGroup rows = (ViewGroup) hint.getParent();
        View praise = rows.getChildAt(rows.indexOfChild(hint) - 1);
        praise.performClick();
        // The sheet belongs to the hosting activity, not to a new screen.
        assertTrue(activity.getBottomSheetLayout().isSheetShowing());
    }
}
