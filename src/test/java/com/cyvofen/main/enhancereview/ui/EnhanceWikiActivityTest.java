/*
 * Checks that the wiki screen, opened for result through its start helper with a TopicRecord,
 * shows the record's word, meaning and sentence, and that its back control finishes it with
 * RESULT_OK.
 */
package com.cyvofen.main.enhancereview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnhanceWikiActivityTest {

    @Test
    public void showsTheWordAndAlwaysReturnsOk() {
        // Only the fields set here are filled in; phonetic is set but not asserted on.
        TopicRecord record = new TopicRecord();
        record.topicId = 101;
        record.word = "apple";
        record.phonetic = "ˈæpl";
        record.wordMean = "n. 苹果";
        record.sentence = "I ate an apple.";
        Activity review = Robolectric.buildActivity(Activity.class).setup().get();
        // start launches for result, so the intent is taken from the started-for-result record and
        // then used to build the screen under test.
        EnhanceWikiActivity.start(review, record);
        Intent intent = shadowOf(review).getNextStartedActivityForResult().intent;

        EnhanceWikiActivity activity = Robolectric.buildActivity(EnhanceWikiActivity.class, intent).setup().get();
        // Each of the three texts must match the record field exactly.
        assertEquals("apple", ((TextView) activity.findViewById(R.id.single_wiki_word)).getText().toString());
        assertEquals("n. 苹果", ((TextView) activity.findViewById(R.id.single_wiki_mean)).getText().toString());
        assertEquals("I ate an apple.", ((TextView) activity.findViewById(R.id.single_wiki_sentence)).getText().toString());

        // the way out returns OK, so that the review goes on
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
