/*
 * Starts phrase training through PhraseTrainingRun and answers every visible image on the match
 * page with the word in its tag, then moves on. The finished page for course 2 must show its
 * title, a word and a meaning row, and hide the unused third row. Course 2 must be marked learnt
 * while course 1 stays unmarked. On the last course, "next course" closes the activity.
 */
package com.cyvofen.main.phrasetraining.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyvofen.main.phrasetraining.data.loader.PhraseGroupLoader;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhraseCourseFinishedFragmentTest {

    @Test
    public void aFinishedCourseIsListedAndMarkedLearnt() {
        PhraseTrainingActivity activity = PhraseTrainingRun.start(1);
        View match = PhraseTrainingRun.top(activity);
        // Only visible images are answered. Each one's tag holds its word, and the button found
        // for that word is clicked.
        for (int image : PhraseImageMatchFragmentTest.IMAGES) {
            if (match.findViewById(image).getVisibility() == View.VISIBLE) {
                String word = (String) match.findViewById(image).getTag();
                PhraseImageMatchFragmentTest.buttonFor(match, word, true).performClick();
            }
        }
        // Course 2 is not yet learnt before moving on, so the mark asserted below comes from
        // reaching the finished page.
        assertFalse(PhraseGroupLoader.isLearnt(2));
        PhraseTrainingRun.next(activity);

        View page = PhraseTrainingRun.top(activity);
        assertEquals("Course 02 finished",
                ((TextView) page.findViewById(R.id.phrase_training_course_finished)).getText().toString());
        assertEquals("take off", ((TextView) page.findViewById(R.id.phrase_training_word_0)).getText().toString());
        assertEquals("穿上", ((TextView) page.findViewById(R.id.phrase_training_mean_1)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.phrase_training_word_2).getVisibility());
        assertTrue(PhraseGroupLoader.isLearnt(2));
        assertFalse(PhraseGroupLoader.isLearnt(1));

        // the last course: "next course" has none to go to and closes the training
        page.findViewById(R.id.phrase_training_continue_next_course).performClick();
        assertTrue(activity.isFinishing());
    }
}
