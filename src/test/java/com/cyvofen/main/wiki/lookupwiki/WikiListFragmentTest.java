/*
 * Tests the wiki page for a looked-up word, with book 0 and string id "101", which the page
 * fetches from the resource service on the local server. resource builds the reply with one
 * meaning and one sentence. Before the entry loads, the kill button (searchIcon) only shows a
 * not-ready toast; afterwards it marks topic 101 killed and calls onWordFinished once. The test
 * also checks the service path and arguments of the request.
 */
package com.cyvofen.main.wiki.lookupwiki;

import static com.veldetro.andriod.card.testing.MainLooper.waitFor;
import static com.veldetro.andriod.card.testing.ViewTree.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.main.wiki.WikiListener;
import com.cyvofen.online.resource_api.MeanInfo;
import com.cyvofen.online.resource_api.SentenceInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.WordBasicInfo;
import com.cyvofen.online.resource_api.WordDictV2;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WikiListFragmentTest extends LocalServerTest {
    @Test
    public void showsALookedUpWordAndKillsIt() {
        // Registers the reply before the fragment is created, because the request goes out as soon
        // as the page starts.
        server.answer("get_topic_resource_v2", resource());
        // the wiki pager makes the page of a looked-up word (book 0)
        Word word = new Word();
        word.setBookId(0);
        word.setId("101");
        word.setWord("apple");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This overload takes a Word instead of book and topic ids; the 2 and 0 are passed as the
        // pager passes them.
        WikiListFragment fragment = WikiListFragment.newInstance(word, 2, 0);
        final int[] finished = {0};
        fragment.setListener(new WikiListener() {
            @Override
            public void onWordFinished() {
                finished[0]++;
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // a tap on "kill" before the entry is there only says so
        fragment.binding.executePendingBindings();
        fragment.binding.searchIcon.performClick();
        assertEquals(host.getString(R.string.wiki_item_not_ready), ShadowToast.getTextOfLatestToast());

        // Waits on the sentence, which only comes from the server reply.
        waitFor(() -> texts(fragment.getView()).contains("I ate an apple."));
        List<String> texts = texts(fragment.getView());
        assertTrue(texts.toString(), texts.contains("apple"));
        assertTrue(texts.toString(), texts.contains("我吃了一个苹果。"));
        LocalThriftServer.Call call = server.calls().get(0);
        assertEquals("/rpc/resource_api", call.service);
        // The string id "101" is sent as the integer 101, followed by two zeros.
        assertEquals(Arrays.asList(101, 0, 0), call.args);

        assertFalse(LearnRecordManager.getInstance().isKilled(101));
        // Runs binding again so the tap uses the state that follows loading.
        fragment.binding.executePendingBindings();
        fragment.binding.searchIcon.performClick();
        assertTrue(LearnRecordManager.getInstance().isKilled(101));
        // Killing the word calls onWordFinished exactly once.
        assertEquals(1, finished[0]);
    }

    /**
     * One meaning ("n." and 苹果), one sentence and no other resources, which is enough for the
     * texts checked above.
     */
    static TopicResourceV2 resource() {
        WordBasicInfo info = new WordBasicInfo();
        info.topic_id = 101;
        info.word = "apple";
        info.accent_usa = "/ˈæpl/";
        WordDictV2 dict = new WordDictV2();
        dict.word_basic_info = info;
        MeanInfo mean = new MeanInfo();
        mean.topic_id = 101;
        mean.mean_type = "n.";
        mean.mean = "苹果";
        dict.chn_means = new ArrayList<>(Arrays.asList(mean));
        SentenceInfo sentence = new SentenceInfo();
        sentence.sentence = "I ate an apple.";
        sentence.sentence_trans = "我吃了一个苹果。";
        dict.sentences = new ArrayList<>(Arrays.asList(sentence));
        return new TopicResourceV2(dict, null, null);
    }
}
