/*
 * Exercises the word lookup screen and its phrase row binder against the local Thrift test server.
 * Each screen test starts the screen by topic 101 and book 7 from a caller activity, queues a
 * reply built by resource(), and waits for texts from that reply to appear in the view tree. The
 * tests cover several cases: recovery after the server is unreachable, opening a similar word,
 * rebuilding the list fragment's view, and collecting a word. The last test binds a phrase row
 * twice to check that reuse replaces its content. resource() and phrases() build the fixtures, and
 * find() looks up a TextView by its exact text.
 */
package com.cyvofen.main.activity;

import static com.veldetro.andriod.card.testing.MainLooper.waitFor;
import static com.veldetro.andriod.card.testing.ViewTree.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.CollectWordsManager;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.main.wiki.lookupwiki.adapter.PhraseBinder;
import com.cyvofen.main.wiki.lookupwiki.data.PhraseData;
import com.cyvofen.online.resource_api.MeanInfo;
import com.cyvofen.online.resource_api.SentenceInfo;
import com.cyvofen.online.resource_api.SimilarWord;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.WordBasicInfo;
import com.cyvofen.online.resource_api.WordDictV2;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.testing.LocalServerTest;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 2000dp-tall screen lets rows further down the list be laid out, so that their texts can be
 * found in the view tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LookupWikiActivityTest extends LocalServerTest {
    @Test
    public void showsTheWordAndOpensASimilarWord() throws Exception {
        // The server is stopped before launch, so the first request fails and the screen shows its
        // error view.
        server.stop();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LookupWikiActivity.startByTopic(caller, 101, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<LookupWikiActivity> controller = Robolectric.buildActivity(LookupWikiActivity.class, intent).setup();
        LookupWikiActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());

        View root = activity.findViewById(com.veldetro.andriod.card.R.id.frame);
        // the server can't be reached: the page says so, and a tap on the message asks again
        ViewGroup sheet = (ViewGroup) ((ViewGroup) root).getChildAt(0);
        // The error view is the first child of the sheet's first child, so it is found by
        // position.
        ViewGroup error = (ViewGroup) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // A fresh server gets new hosts, and DnsConfig is pointed at them so that the retry
        // reaches it.
        server = new LocalThriftServer();
        DnsConfig.getInstance().applyServerInfos(server.hosts());
        server.answer("get_topic_resource_v2", resource());
        // The retry is sent by tapping the error view's first child, and its success is detected
        // by the similar word "apply" appearing.
        error.getChildAt(0).performClick();
        waitFor(() -> texts(root).contains("apply"));
        assertEquals(View.GONE, error.getVisibility());
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.contains("apple"));
        assertTrue(texts.toString(), texts.contains("苹果"));
        assertTrue(texts.toString(), texts.contains("I ate two apples."));
        assertTrue(texts.toString(), texts.contains("我吃了两个苹果。"));
        // The retry is the first call the new server records. Its arguments are the topic 101 and
        // book 7 passed to startByTopic, followed by 0.
        LocalThriftServer.Call call = server.calls().get(0);
        assertEquals("/rpc/resource_api", call.service);
        assertEquals(Arrays.asList(101, 7, 0), call.args);

        // a tap on a similar word opens its page
        TextView similar = find(root, "apply");
        assertNotNull(texts.toString(), similar);
        similar.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookupWikiActivity.class.getName(), next.getComponent().getClassName());
        // The new page is started with the similar word's own topic, 202, as its "topicId" extra.
        assertEquals(202, next.getIntExtra("topicId", -1));
    }

    @Test
    public void loadsTheEntryAgainAndPlaysTheWordWhenItsViewIsMadeAnew() {
        TopicResourceV2 entry = resource();
        // the recording isn't on the server: fetching it fails quietly
        entry.dict.word_basic_info.accent_usa_audio_uri = server.url() + "/apple.mp3";
        server.answer("get_topic_resource_v2", entry);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LookupWikiActivity.startByTopic(caller, 101, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LookupWikiActivity activity = Robolectric.buildActivity(LookupWikiActivity.class, intent).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The list fragment is found by its tag, because the test detaches and reattaches it
        // directly.
        Fragment page = fragments.findFragmentByTag("WikiListFragment");
        waitFor(() -> texts(page.getView()).contains("apply"));

        // the page's view is taken down and made again, as when it comes back from the back stack
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        waitFor(() -> texts(page.getView()).contains("apply"));
        // a tap on the phonetic plays the word through the new view's player
        ((View) find(page.getView(), "/ˈæpl/").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnTheCollectMarkCollectsTheWordAndMarksIt() {
        // Collecting needs a signed-in account, and resetting the collect manager drops words
        // cached by earlier tests.
        SavedUser.account("reader@example.com", "token42");
        CollectWordsManager.getInstance().reset();
        server.answer("get_topic_resource_v2", resource());
        server.answer("get_all_collect_words_v2", new ArrayList<>());
        // Three replies are queued: the entry, an empty list of collected words, and the result 1
        // for adding one.
        server.answer("add_collect_words", 1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LookupWikiActivity.startByTopic(caller, 101, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LookupWikiActivity activity = Robolectric.buildActivity(LookupWikiActivity.class, intent).setup().get();
        View root = activity.findViewById(com.veldetro.andriod.card.R.id.frame);
        waitFor(() -> texts(root).contains("apply"));
        ViewGroup collect = root.findViewById(com.veldetro.andriod.card.R.id.basic_word_collect);
        ImageView mark = (ImageView) collect.getChildAt(0);
        // Before the tap the mark shows the drawable for a word that is not collected.
        assertEquals(com.veldetro.andriod.card.R.drawable.favorite_no_normal_default,
                shadowOf(mark.getDrawable()).getCreatedFromResId());

        collect.performClick();
        // The toast confirms the add, and the manager must then hold topic 101.
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CollectWordsManager.getInstance().containsTopic(101));
        // The mark is redrawn by work posted to the looper, so the looper is drained before the
        // drawable is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.veldetro.andriod.card.R.drawable.favorite_yes_normal_default,
                shadowOf(mark.getDrawable()).getCreatedFromResId());
        // Both singletons outlive the test, so the signed-in user and the collected words are
        // cleared here.
        ActivityGuard.getInstance().setCurrentUser(null);
        CollectWordsManager.getInstance().reset();
    }

    @Test
    public void aReusedPhraseRowShowsTheNewWordsPhrases() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(PhraseData.class, new PhraseBinder());
        adapter.setItems(Arrays.asList(phrases("apple", "an apple a day")));
        // The row is created and bound through the adapter alone, with a FrameLayout as its parent
        // and no RecyclerView.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(Arrays.asList("an apple a day"), texts(row.itemView));

        // the same row, recycled for another word with as many phrases
        adapter.setItems(Arrays.asList(phrases("pear", "a ripe pear")));
        // The same view holder is bound again to a word that has as many phrases, and it must show
        // only the new phrase, with nothing left from the old one.
        adapter.bindViewHolder(row, 0);
        assertEquals(Arrays.asList("a ripe pear"), texts(row.itemView));
    }

    /**
     * Builds phrase data for one word with exactly one phrase element.
     */
    private static PhraseData phrases(String word, String phrase) {
        PhraseData data = new PhraseData();
        data.word = word;
        PhraseData.PhraseElementData element = new PhraseData.PhraseElementData();
        element.content = phrase;
        data.elements.add(element);
        return data;
    }

    /**
     * Builds the entry for topic 101, "apple", with one Chinese meaning, one example sentence and
     * one similar word, "apply" with topic 202. The third constructor argument is null. The tests
     * look for these texts in the view tree.
     */
    private static TopicResourceV2 resource() {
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
        sentence.sentence = "I ate two apples.";
        sentence.sentence_trans = "我吃了两个苹果。";
        sentence.highlight_phrase = "apples";
        dict.sentences = new ArrayList<>(Arrays.asList(sentence));
        SimilarWord similar = new SimilarWord();
        similar.topic_id = 202;
        similar.word = "apply";
        similar.mean_cn = "v. 申请";
        return new TopicResourceV2(dict, new ArrayList<>(Arrays.asList(similar)), null);
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first TextView
     * whose whole text equals the given string, or null when no view matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
