/*
 * Checks that the picture-to-Chinese pattern, set up in PatternHost on the four shared topics,
 * shows apple as the word asked, offers all four meanings, and reports a wrong pick to the host.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.framework.audio.AudioPlayer;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternPicToChinFragmentTest {

    @Test
    public void offersTheFourMeaningsAndTakesThePickedOne() {
        PatternHost host = Robolectric.setupActivity(PatternHost.class);
        PatternPicToChinFragment pattern = new PatternPicToChinFragment(host, 1);
        host.setContentView(pattern);
        pattern.attachActivity(host);
        pattern.setTopic(0, PatternHost.topics(), new AudioPlayer(host));
        // Idling the main looper lets any posted set-up run before the word and options are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("apple", ((TextView) pattern.findViewById(R.id.topic_word)).getText().toString());
        ViewGroup options = pattern.findViewById(R.id.option_container);
        List<String> meanings = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            meanings.add(((TextView) ((ViewGroup) options.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(4, meanings.size());
        // The options are sorted before comparing, so the check holds whatever order the view
        // shows them in.
        meanings.sort(null);
        assertEquals(Arrays.asList("n. 樱桃", "n. 苹果", "n. 葡萄", "n. 香蕉"), meanings);

        // the meaning of another word is a wrong pick
        int wrong = -1;
        // Takes the first option whose meaning is not apple's; the sorted check above proves one
        // exists, since all four meanings are present.
        for (int i = 0; i < 4 && wrong < 0; i++) {
            if (!"n. 苹果".equals(((TextView) ((ViewGroup) options.getChildAt(i)).getChildAt(0)).getText().toString())) {
                wrong = i;
            }
        }
        options.getChildAt(wrong).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One pick yields exactly one answer, and a wrong pick is not reported as 1, the value the
        // right pick reports in the sentence pattern test.
        assertEquals(1, host.answers.size());
        assertNotEquals(Integer.valueOf(1), host.answers.get(0));
    }
}
