/*
 * Checks ListenFragment inside a ReviewHost that records every answer it is told. The options list
 * meanings, and nextStep flips the hint switcher to its second child and back. A wrong pick is
 * reported once and marked, and refreshOptions(false) clears the marks and takes picks again. The
 * set-up calls run in order: set the view as content, attach the activity, then setTopic with
 * index 0, so apple is asked.
 */
package com.cyvofen.main.plusreview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.fragment.PatternBaseFragment;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListenFragmentTest {

    @Test
    public void offersTheMeaningsTurnsToTheSentenceAndMarksThePick() {
        ReviewHost host = Robolectric.setupActivity(ReviewHost.class);
        ListenFragment pattern = new ListenFragment(host, PatternBaseFragment.TYPE_LISTEN);
        host.setContentView(pattern);
        pattern.attachActivity(host);
        pattern.setTopic(0, ReviewHost.topics(), new AudioPlayer(host));
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup options = pattern.findViewById(R.id.option_container);
        // Option 0 holds apple's meaning and option 3 holds grape's.
        assertEquals("n. 苹果", ((TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("n. 葡萄", ((TextView) ((ViewGroup) options.getChildAt(3)).getChildAt(0)).getText().toString());

        ViewSwitcher hints = pattern.findViewById(R.id.hint_switcher);
        // nextStep returns true while it shows a hint. The second call returns false and goes back
        // to child 0.
        assertTrue(pattern.nextStep());
        assertEquals(1, hints.getDisplayedChild());
        assertFalse(pattern.nextStep());
        assertEquals(0, hints.getDisplayedChild());

        // a wrong meaning is reported with its mark shown; a second pick doesn't count
        ViewGroup second = (ViewGroup) options.getChildAt(1);
        // Banana's meaning is wrong for apple. The click on option 0 right after it is ignored, so
        // only the result 2 is reported.
        second.performClick();
        options.getChildAt(0).performClick();
        // Idling runs any posted work before the host's answers are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), host.answers);
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());

        // a new round hides the marks and takes picks again
        pattern.refreshOptions(false);
        // The mark is child 1 of each option card; a new round hides it again.
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A right pick after the refresh reports 1, appended after the earlier 2.
        assertEquals(Arrays.asList(2, 1), host.answers);
    }
}
