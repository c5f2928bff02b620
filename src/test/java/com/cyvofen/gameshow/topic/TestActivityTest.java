/*
 * Drives TestActivity, a screen of buttons that each show one sample question state, and checks
 * which TopicFragment appears. The revive button shows none, the right-answer button shows a
 * filled-in question, and that question is removed again once its time runs out. Each test first
 * constructs a ShowServer. The button helper matches on exact text because a partial match could
 * return the wrong button.
 */
package com.cyvofen.gameshow.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.Screens;
import com.cyvofen.gameshow.ShowServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Before
    public void setUp() throws Exception {
        new ShowServer();
    }

    /** The button that reads exactly text ("复活" is also part of "可复活"). */
    private static View button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings, so the loop keeps the first view whose whole text
        // equals the target. It returns null when none does, and the cast assumes every match is a
        // TextView.
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void showsTheSampleQuestionInTheStateOfTheButtonPressed() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is started through its own start method and then built from the intent that
        // method sent, so any extras start adds reach the activity.
        TestActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, started).setup();
        FragmentActivity activity = controller.get();
        // setup has already driven the activity to at least resumed before any button is pressed.
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED));

        // "复活" (revive) has no sample: nothing is shown.
        button(activity, "复活").performClick();
        // Runs the pending main-thread work first, so a commit posted by the click would already
        // be visible.
        Screens.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TopicFragment"));

        // "答对" (answered right): the question with its vote counts, the first option chosen.
        View right = button(activity, "答对");
        right.performClick();
        // its time is up at once, so it is read before it goes
        activity.getSupportFragmentManager().executePendingTransactions();
        TopicFragment shown = (TopicFragment) activity.getSupportFragmentManager().findFragmentByTag("TopicFragment");
        assertNotNull(shown);
        View root = shown.getView();
        // The fragment formats the title as the order, a dot and a space, then the question (see
        // TopicFragmentTest). So here the sample's order is 0 and its question text itself begins
        // with "4.".
        assertEquals("0. 4.鲁尔工业区位于哪个国家？", ((TextView) root.findViewById(R.id.question)).getText().toString());
        assertEquals("123456", ((TextView) root.findViewById(R.id.total_online)).getText().toString());
        // option_3 is hidden, so the sample has at most three options and unused option rows are
        // GONE.
        assertEquals(View.GONE, root.findViewById(R.id.option_3).getVisibility());
        assertNotNull(Screens.withText(root, "A.德国"));
    }

    @Test
    public void takesTheQuestionAwayOnceItsTimeIsUp() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        button(activity, "答对").performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TopicFragment"));
        // Waits, under the label given, until no fragment holds the tag.
        ShowServer.waitFor("the question to go", () -> activity.getSupportFragmentManager().findFragmentByTag("TopicFragment") == null);
    }
}
