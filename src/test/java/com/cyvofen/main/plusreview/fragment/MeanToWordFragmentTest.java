/*
 * Checks MeanToWordFragment with ReviewHost's four topics. It shows apple's meaning and offers the
 * words as options, and nextStep reveals the hint once, with apple's sentence blanked out. A wrong
 * pick is reported once and marked. The set-up calls follow the same order as for the listen view:
 * set content, attach, set topic 0, then idle the main looper.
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

import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.fragment.PatternBaseFragment;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MeanToWordFragmentTest {

    @Test
    public void asksTheWordForAMeaningWithTheSentenceAsHint() {
        ReviewHost host = Robolectric.setupActivity(ReviewHost.class);
        MeanToWordFragment pattern = new MeanToWordFragment(host, PatternBaseFragment.TYPE_READ);
        host.setContentView(pattern);
        pattern.attachActivity(host);
        pattern.setTopic(0, ReviewHost.topics(), new AudioPlayer(host));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("n. 苹果", ((TextView) pattern.findViewById(R.id.topic_word_mean_cn)).getText().toString());
        ViewGroup options = pattern.findViewById(R.id.option_container);
        // Option 1 is banana, so the options follow the order of the topics at least that far.
        assertEquals("banana", ((TextView) ((ViewGroup) options.getChildAt(1)).getChildAt(0)).getText().toString());

        // the hint shows the sentence with the asked word blanked out, once
        View hints = pattern.findViewById(R.id.hint_switcher);
        // The hint stays hidden until nextStep is called.
        assertEquals(View.GONE, hints.getVisibility());
        assertTrue(pattern.nextStep());
        assertEquals(View.VISIBLE, hints.getVisibility());
        assertEquals("I ate an ______.", ((TextView) pattern.findViewById(R.id.topic_sentence)).getText().toString());
        // There is a single hint step, so the second call returns false.
        assertFalse(pattern.nextStep());

        // a wrong word is reported and marked; a second pick doesn't count
        ViewGroup third = (ViewGroup) options.getChildAt(2);
        // Cherry is wrong and is reported as 3. The click on option 0 that follows is ignored.
        third.performClick();
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3), host.answers);
        assertEquals(View.VISIBLE, third.getChildAt(1).getVisibility());
    }
}
