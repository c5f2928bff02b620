/*
 * A Robolectric test covers the screen that shows one word's wiki from a word list, using
 * LocalServerTest's scripted server. A topic record is saved locally and the screen is opened
 * through startByRecord. The test checks that a WikiListFragment fills the container with the word
 * and its meaning, and that back finishes the screen. It also checks that a screen created from
 * saved state carrying "exit" finishes at once without adding the fragment.
 */
package com.cyvofen.main.wordlist.activity;

import static com.veldetro.andriod.card.testing.ViewTree.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import android.arch.lifecycle.Lifecycle;

import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.wiki.WikiListFragment;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WordListWikiActivityTest extends LocalServerTest {
    @Test
    public void showsTheTappedWordsWikiClosesOnBackAndFinishesWhenRecreated() throws Exception {
        // The media lookup answers an empty list, so the wiki renders with no media.
        server.answer("get_media_by_topic_ids", Collections.emptyList());
        Application app = RuntimeEnvironment.getApplication();
        TopicRecord record = new TopicRecord();
        record.bookId = 7;
        record.topicId = 101;
        record.word = "apple";
        record.wordMean = "n. 苹果";
        record.sentence = "I ate an apple.";
        // The record is saved before the screen opens; startByRecord is given the same object.
        TopicRecordHelper.saveTopicRecord(app, record);

        // a word list opens it for the tapped word
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WordListWikiActivity.startByRecord(list, record);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<WordListWikiActivity> controller = Robolectric.buildActivity(WordListWikiActivity.class, intent).setup();
        WordListWikiActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.wordlist_wiki_container) instanceof WikiListFragment);
        View container = activity.findViewById(R.id.wordlist_wiki_container);
        long end = System.currentTimeMillis() + 20_000;
        // This polls up to 20 seconds, idling the looper and sleeping 20 ms of real time per
        // round, until some text under the container reads "apple". ViewTree.texts gathers the
        // texts of the views beneath it.
        while (!texts(container).contains("apple") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The collected texts are the failure message, so a timeout shows what did render.
        assertTrue(texts(container).toString(), texts(container).contains("n. 苹果"));

        // back, which the page doesn't take, closes the screen
        assertFalse(activity.isFinishing());
        // onBackPressed is called directly; the existing comment notes the page does not consume
        // it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // a screen the system recreates has lost its word: it closes at once
        Bundle saved = new Bundle();
        saved.putBoolean("exit", true);
        // Only create runs, with the saved bundle, so this checks that onCreate alone finishes the
        // activity and leaves the container empty. The same intent from the word list is reused.
        WordListWikiActivity recreated = Robolectric.buildActivity(WordListWikiActivity.class, intent).create(saved).get();
        assertTrue(recreated.isFinishing());
        assertEquals(null, recreated.getSupportFragmentManager().findFragmentById(R.id.wordlist_wiki_container));
    }
}
