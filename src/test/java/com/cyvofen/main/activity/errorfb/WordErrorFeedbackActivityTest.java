/*
 * Starts WordErrorFeedbackActivity for one word with two error sections. It checks that the screen
 * shows the word and one option per section, and refuses to submit with nothing checked. On submit
 * it saves the checked section's text under the topic id in its own prefs file and finishes.
 */
package com.cyvofen.main.activity.errorfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordErrorFeedbackActivityTest {

    @Test
    public void keepsTheChosenErrorsOfTheWord() {
        // the word row's error report opens it with the sections the page showed
        TopicRecord topic = new TopicRecord();
        topic.topicId = 101;
        topic.word = "apple";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The list of string resource ids decides the options: two ids give two children in the
        // options layout.
        WordErrorFeedbackActivity.start(caller, topic,
                Arrays.asList(R.string.error_fb_word_error_base, R.string.error_fb_word_error_sentence));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WordErrorFeedbackActivity activity = Robolectric.buildActivity(WordErrorFeedbackActivity.class, intent).setup().get();
        // RESUMED confirms setup reached the end of the lifecycle with this Intent.
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertEquals("apple", ((TextView) activity.findViewById(R.id.error_fb_word)).getText().toString());
        LinearLayout options = activity.findViewById(R.id.error_fb_options);
        assertEquals(2, options.getChildCount());

        // nothing chosen: it asks for one
        activity.findViewById(R.id.error_fb_submit).performClick();
        assertEquals(activity.getString(R.string.error_fb_choose_one), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((CheckBox) options.getChildAt(1)).setChecked(true);
        activity.findViewById(R.id.error_fb_submit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.error_fb_word_error_sentence),
                activity.getSharedPreferences(WordErrorFeedbackActivity.PREFS, Context.MODE_PRIVATE).getString("101", null));
    }
}
