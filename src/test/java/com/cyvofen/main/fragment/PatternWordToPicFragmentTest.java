/*
 * Drives the word-to-picture pattern as a view set directly as a PatternHost's content. It gives
 * the view topic 0 of PatternHost.topics(), then takes one hint step and checks the word is split
 * with its etyma shown. Finally it taps two pictures and checks that only the first pick reaches
 * the host's answers and marks its option.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.framework.audio.AudioPlayer;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PatternWordToPicFragmentTest {

    @Test
    public void showsTheWordItsEtymaThenTakesThePickedPicture() {
        PatternHost host = Robolectric.setupActivity(PatternHost.class);
        PatternWordToPicFragment pattern = new PatternWordToPicFragment(host, PatternBaseFragment.TYPE_READ);
        host.setContentView(pattern);
        // The view is set as content, attached to the host and only then given its topic and
        // player. The idle afterwards runs any posted work before the texts are read.
        pattern.attachActivity(host);
        pattern.setTopic(0, PatternHost.topics(), new AudioPlayer(host));
        shadowOf(Looper.getMainLooper()).idle();

        TextView word = pattern.findViewById(R.id.topic_word);
        assertEquals("apple", word.getText().toString());
        assertEquals("/apple/", ((TextView) pattern.findViewById(R.id.topic_phonetic)).getText().toString());

        // the first hint splits the word by its etymology
        assertTrue(pattern.nextStep());
        assertEquals("app+le", word.getText().toString());
        assertEquals(View.VISIBLE, pattern.findViewById(R.id.topic_etyma).getVisibility());

        // a wrong picture is reported, and no second pick counts
        ViewGroup options = pattern.findViewById(R.id.option_container);
        // Each option is a group: child 0 is the tap target, and child 2 is the marker checked as
        // visible after a pick.
        ViewGroup third = (ViewGroup) options.getChildAt(2);
        third.getChildAt(0).performClick();
        ((ViewGroup) options.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // answers holds the single value 3 from the first tap. The later tap on option 0 adds
        // nothing.
        assertEquals(Arrays.asList(3), host.answers);
        assertEquals(View.VISIBLE, third.getChildAt(2).getVisibility());
    }
}
