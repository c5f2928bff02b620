/*
 * Tests the wiki page for a word from a book, using a topic record saved locally and a server that
 * returns no media. The learnt button, bound as searchIcon, first only shows a not-ready toast.
 * Once the word's texts have loaded from the record, it marks topic 101 learnt and asks the
 * listener to move to the next page. The record set in setUp must match the book id 7 and topic id
 * 101 passed to newInstance.
 */
package com.cyvofen.main.wiki;

import static com.veldetro.andriod.card.testing.MainLooper.waitFor;
import static com.veldetro.andriod.card.testing.ViewTree.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.online.resource_api.WordMedia;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WikiListFragmentTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        // Media is looked up by topic id; an empty answer lets the page load without any.
        server.answer("get_media_by_topic_ids", Collections.<WordMedia>emptyList());
        Application app = RuntimeEnvironment.getApplication();
        TopicRecord record = new TopicRecord();
        record.bookId = 7;
        record.topicId = 101;
        record.word = "apple";
        record.phonetic = "/ˈæpl/";
        record.wordMean = "n. 苹果";
        record.sentence = "I ate an apple.";
        record.sentenceTrans = "我吃了一个苹果。";
        // Saving the record locally is where the page gets its word, meaning and sentence texts.
        TopicRecordHelper.saveTopicRecord(app, record);
    }

    @Test
    public void showsTheBookWordAndMarksItLearnt() {
        // the wiki pager makes the page of a book word
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WikiListFragment fragment = WikiListFragment.newInstance(7, 101, 2, 0);
        // A one-element array lets the anonymous listener count goNext calls.
        final int[] next = {0};
        fragment.setListener(new WikiListener() {
            @Override
            public void goNext() {
                next[0]++;
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // a tap on "learnt" before the word is there only says so
        fragment.binding.executePendingBindings();
        fragment.binding.searchIcon.performClick();
        assertEquals(host.getString(R.string.wiki_item_not_ready), ShadowToast.getTextOfLatestToast());
        // The early tap did not record anything as learnt.
        assertFalse(LearnRecordManager.getInstance().isLearned(101));

        // The texts load asynchronously, so this waits for the word to appear before checking the
        // rest.
        waitFor(() -> texts(fragment.getView()).contains("apple"));
        List<String> texts = texts(fragment.getView());
        assertTrue(texts.toString(), texts.contains("n. 苹果"));
        assertTrue(texts.toString(), texts.contains("I ate an apple."));
        assertTrue(texts.toString(), texts.contains("我吃了一个苹果。"));

        fragment.binding.searchIcon.performClick();
        assertTrue(LearnRecordManager.getInstance().isLearned(101));
        // One tap after loading marks the word learnt and calls goNext exactly once.
        assertEquals(1, next[0]);
    }
}
