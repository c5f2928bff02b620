/*
 * Checks, under Robolectric, that picking a wrong picture in the first phrase course counts one
 * miss and brings the asked phrase's wiki page back on top, and that its next button then leads to
 * the match question. The test drives the screen through the PhraseTrainingRun helpers: start
 * opens course 0, next clicks the next button of the top page, top reads the view of the last
 * fragment, and idle advances the main looper.
 */
package com.cyvofen.main.phrasetraining.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhraseImageChoiceFragmentTest {

    private static final int[] IMAGES = {R.id.phrase_training_img_0, R.id.phrase_training_img_1,
            R.id.phrase_training_img_2, R.id.phrase_training_img_3};

    @Test
    public void aWrongPictureShowsThePhraseAgainBeforeGoingOn() {
        PhraseTrainingActivity activity = PhraseTrainingRun.start(0);
        PhraseTrainingRun.next(activity);
        View page = PhraseTrainingRun.top(activity);
        assertEquals("give up", ((TextView) page.findViewById(R.id.phrase_training_word)).getText().toString());

        View wrong = null;
        for (int id : IMAGES) {
            // Each picture carries a Boolean tag telling whether it is the right answer. The loop
            // keeps the last picture tagged false. A picture without a tag would make the cast
            // unbox null and throw.
            if (!(Boolean) page.findViewById(id).getTag()) {
                wrong = page.findViewById(id);
            }
        }
        wrong.performClick();
        // Waiting a full second lets the delayed move to the wiki page run before the counts and
        // the top page are read.
        PhraseTrainingRun.idle(1000);

        assertEquals(1, activity.wrongCount);
        assertEquals(0, activity.rightCount);
        // the wiki of the word asked comes on top, and its next button goes on to the match
        View wiki = PhraseTrainingRun.top(activity);
        assertEquals("give up", ((TextView) wiki.findViewById(R.id.phrase_training_word)).getText().toString());
        assertNotNull(wiki.findViewById(R.id.phrase_training_mean));
        PhraseTrainingRun.next(activity);
        // After the wiki page, the next question must be topic 9003, which is the match question
        // that follows "give up" in this course.
        assertEquals(9003, activity.currentQuestion.getTopicId());
        assertNotNull(PhraseTrainingRun.top(activity).findViewById(R.id.phrase_training_select_0));
    }
}
