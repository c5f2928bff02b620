/*
 * Checks ThreePartWikiFragment built from a TopicRecord. With a record, it shows the word,
 * phonetic and meaning in the word, accent and cnmean views. With null, committing it throws
 * IllegalArgumentException.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreePartWikiFragmentTest {

    @Test
    public void showsTheWordItsPhoneticAndMeaning() {
        TopicRecord topic = new TopicRecord();
        topic.word = "apple";
        topic.phonetic = "ˈæpl";
        topic.wordMean = "n. 苹果";
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThreePartWikiFragment.newInstance(topic), "wiki").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("apple", ((TextView) host.findViewById(R.id.word)).getText().toString());
        assertEquals("ˈæpl", ((TextView) host.findViewById(R.id.accent)).getText().toString());
        assertEquals("n. 苹果", ((TextView) host.findViewById(R.id.cnmean)).getText().toString());
    }

    @Test
    public void aMissingWordIsRefused() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // newInstance and the commit both run inside the lambda, so the expected exception may
        // come from either call.
        assertThrows(IllegalArgumentException.class, () -> host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThreePartWikiFragment.newInstance(null), "wiki").commitNow());
    }
}
