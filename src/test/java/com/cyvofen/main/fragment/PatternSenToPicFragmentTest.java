/*
 * Checks that the sentence-to-picture pattern, set up in PatternHost on the four shared topics,
 * shows apple's sentence, steps through its hints on nextStep, and reports a pick of the first
 * option as 1.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cyvofen.client.framework.audio.AudioPlayer;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PatternSenToPicFragmentTest {

    @Test
    public void showsTheSentenceItsHintsAndTakesTheRightPicture() {
        PatternHost host = Robolectric.setupActivity(PatternHost.class);
        PatternSenToPicFragment pattern = new PatternSenToPicFragment(host, PatternBaseFragment.TYPE_READ);
        host.setContentView(pattern);
        pattern.attachActivity(host);
        pattern.setTopic(0, PatternHost.topics(), new AudioPlayer(host));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("I ate an apple.", ((TextView) pattern.findViewById(R.id.topic_sentence)).getText().toString());

        // the hints come one by one: the translation, the English meaning, the Chinese one
        ViewAnimator hints = pattern.findViewById(R.id.hint_switcher);
        // The hint switcher stays hidden until the first step.
        assertEquals(View.GONE, hints.getVisibility());
        // The first step shows the sentence translation, two more reach the Chinese meaning, and a
        // fourth step returns false.
        assertTrue(pattern.nextStep());
        assertEquals(R.id.topic_sentence_translate, hints.getCurrentView().getId());
        assertTrue(pattern.nextStep());
        assertTrue(pattern.nextStep());
        assertEquals(R.id.topic_mean_cn, hints.getCurrentView().getId());
        assertFalse(pattern.nextStep());

        // The inner view of the first option is clicked rather than the option itself, and the
        // host receives result 1 for it.
        ViewGroup options = pattern.findViewById(R.id.option_container);
        ((ViewGroup) options.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), host.answers);
    }
}
