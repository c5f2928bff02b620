/*
 * Checks that course 0 opens on the first phrase's wiki page, showing the word, meaning, example
 * and exam source read from the app's assets. It also checks that the page's next button moves on
 * to topic 9002, whose page holds the picture choices.
 */
package com.cyvofen.main.phrasetraining.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhraseWikiFragmentTest {

    @Test
    public void showsThePhraseAndGoesOnToTheNextStep() {
        PhraseTrainingActivity activity = PhraseTrainingRun.start(0);
        View page = PhraseTrainingRun.top(activity);
        assertEquals("look after", ((TextView) page.findViewById(R.id.phrase_training_word)).getText().toString());
        assertEquals("照顾", ((TextView) page.findViewById(R.id.phrase_training_mean)).getText().toString());
        assertEquals("She looks after her little brother.",
                ((TextView) page.findViewById(R.id.phrase_training_example)).getText().toString());
        assertEquals("*CET4", ((TextView) page.findViewById(R.id.phrase_training_test_from)).getText().toString());

        PhraseTrainingRun.next(activity);

        assertEquals(9002, activity.currentQuestion.getTopicId());
        // The first picture view existing is enough to tell that the picture-choice page is now on
        // top.
        assertTrue(PhraseTrainingRun.top(activity).findViewById(R.id.phrase_training_img_0) != null);
    }
}
