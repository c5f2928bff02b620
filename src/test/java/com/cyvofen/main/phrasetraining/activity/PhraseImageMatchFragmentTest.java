/*
 * Checks the picture-to-phrase match step of course 1. With only two phrases, the third select
 * button is gone. A tap on a button that doesn't match turns its text red and counts a miss. Right
 * taps reveal each picture's phrase, count the rights and show the next button. buttonFor picks a
 * visible button by comparing its text with a picture's tag, which holds the phrase that picture
 * stands for.
 */
package com.cyvofen.main.phrasetraining.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhraseImageMatchFragmentTest {

    static final int[] BUTTONS = {R.id.phrase_training_select_0, R.id.phrase_training_select_1,
            R.id.phrase_training_select_2};

    static final int[] IMAGES = {R.id.phrase_training_image_0, R.id.phrase_training_image_1,
            R.id.phrase_training_image_2};

    /**
     * Returns the first visible button whose text equals word when matching is true, or differs
     * from word when matching is false. It returns null if there is none, and the caller's click
     * would then throw.
     */
    static Button buttonFor(View page, String word, boolean matching) {
        for (int id : BUTTONS) {
            Button button = page.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && word.equals(button.getText().toString()) == matching) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void matchesEachPictureToItsPhraseAfterOneWrongTap() {
        // the second course asks one match of two phrases
        PhraseTrainingActivity activity = PhraseTrainingRun.start(1);
        View page = PhraseTrainingRun.top(activity);
        assertEquals(View.GONE, page.findViewById(R.id.phrase_training_select_2).getVisibility());

        String first = (String) page.findViewById(IMAGES[0]).getTag();
        Button wrong = buttonFor(page, first, false);
        wrong.performClick();
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, wrong.getCurrentTextColor());
        assertEquals(1, activity.wrongCount);

        buttonFor(page, first, true).performClick();
        TextView firstWord = page.findViewById(R.id.phrase_training_word_0);
        assertEquals(View.VISIBLE, firstWord.getVisibility());
        assertEquals(first, firstWord.getText().toString());

        String second = (String) page.findViewById(IMAGES[1]).getTag();
        buttonFor(page, second, true).performClick();
        // Each of the two right taps counts once here; the earlier wrong tap only raised
        // wrongCount.
        assertEquals(2, activity.rightCount);
        assertEquals(View.VISIBLE, page.findViewById(R.id.phrase_training_next_q).getVisibility());
    }
}
