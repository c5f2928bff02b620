/*
 * Hosts MoreInfoFragment as a child of LockPage, a fragment that implements MoreInfoHost and
 * records each openWiki call. The server answers the topic resource lookup with one apple entry
 * and the media lookup with an empty list. The test reads the Chinese meaning right away, then
 * waits for the pager to fill. After that it checks the accent, the example text, both server
 * calls, and that two taps open the wiki only once. setUp stores a token and clears
 * NavigationState flags before each run.
 */
package com.cyvofen.client.wordlock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.data.WordInfo;
import com.cyvofen.online.resource_api.MeanInfo;
import com.cyvofen.online.resource_api.SentenceInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.WordBasicInfo;
import com.cyvofen.online.resource_api.WordDictV2;
import com.cyvofen.online.resource_api.WordMedia;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoFragmentTest extends LocalServerTest {
    /** The lock's page that holds the word's "more info" and opens its wiki. */
    public static class LockPage extends Fragment implements MoreInfoHost {
        /**
         * Holds the showPoster value of each openWiki call, in call order.
         */
        final List<Boolean> wikiOpened = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(View.generateViewId());
            return frame;
        }

        @Override
        public void openWiki(MoreInfoFragment fragment, boolean showPoster) {
            wikiOpened.add(showPoster);
        }
    }

    @Before
    public void setUp() throws Exception {
        UserRecord user = new UserRecord();
        user.setToken("token-1");
        // An activity serves as the context for writing the account token.
        FragmentActivity any = Robolectric.setupActivity(FragmentActivity.class);
        AccountUtil.updateField(any, user, "token");
        NavigationState.clearFlags();
    }

    private static TopicResourceV2 appleEntry() {
        WordBasicInfo basic = new WordBasicInfo();
        basic.topic_id = 11;
        basic.word = "apple";
        basic.accent_usa = "/ˈæpl/";
        MeanInfo cn = new MeanInfo();
        cn.mean_type = "n.";
        cn.mean = "苹果";
        MeanInfo en = new MeanInfo();
        en.mean = "a round fruit";
        SentenceInfo sentence = new SentenceInfo();
        sentence.sentence = "I ate an <i>apple</i>.";
        sentence.sentence_trans = "我吃了一个苹果。";
        WordDictV2 dict = new WordDictV2();
        dict.word_basic_info = basic;
        dict.chn_means = Collections.singletonList(cn);
        dict.en_means = Collections.singletonList(en);
        dict.sentences = Collections.singletonList(sentence);
        TopicResourceV2 entry = new TopicResourceV2();
        entry.dict = dict;
        return entry;
    }

    @Test
    public void showsTheLookedUpWordsPagesAndATapOpensItsWikiOnce() throws Exception {
        server.answer("get_topic_resource_v2", appleEntry());
        // An empty media list gives the media lookup an answer with no records.
        server.answer("get_media_by_topic_ids", Collections.<WordMedia>emptyList());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LockPage page = new LockPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        WordInfo info = new WordInfo();
        info.word = new Word();
        info.word.setId("11");
        info.word.setWord("apple");
        info.word.setCnmean("苹果");
        // Topic id 11 matches the id in the server's entry.
        MoreInfoFragment more = MoreInfoFragment.newInstance(info, 0, false);
        page.getChildFragmentManager().beginTransaction().add(page.getView().getId(), more).commitNow();

        assertTrue(more.isResumed());
        View root = more.getView();
        // This is read before any waiting on the server.
        assertEquals("苹果", ((TextView) root.findViewById(R.id.wordlock_minicnmean)).getText().toString());
        ViewPager pager = root.findViewById(R.id.wordlock_more_pager);
        // Polls at most 100 times at 50 ms, idling the main looper, until the pager has an adapter
        // with at least two pages.
        for (int i = 0; i < 100 && (pager.getAdapter() == null || pager.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the example page, then the English meaning page
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("/ˈæpl/", ((TextView) root.findViewById(R.id.wordlock_miniaccent)).getText().toString());
        assertEquals("I ate an apple.", ((TextView) root.findViewById(R.id.wordlock_example)).getText().toString());
        List<String> methods = new ArrayList<>();
        // Collects only the method names, so the checks below test presence, not order or count.
        for (LocalThriftServer.Call call : server.calls()) {
            methods.add(call.method);
        }
        assertTrue(methods.contains("get_topic_resource_v2"));
        assertTrue(methods.contains("get_media_by_topic_ids"));

        // Two taps record a single openWiki call, made with showPoster false.
        root.performClick();
        root.performClick();
        assertEquals(Collections.singletonList(false), page.wikiOpened);
        assertTrue(NavigationState.isWikiActive());
    }
}
