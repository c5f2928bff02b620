/*
 * Tests the word-collect manager against the local server. A fake card supplies the word and
 * records what the manager reports back. The tests check the server calls, the in-memory
 * CollectWordsManager singleton and the rows CollectWordsHelper loads from the device. The first
 * test collects and then drops a word on the same manager, with a server-held word synced along
 * the way; the others show that a stopped server or a missing user leaves nothing kept.
 */
package com.cyvofen.main.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.helpers.CollectWordsHelper;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.models.UniverseTopicId;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.CollectWordsManager;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.UserCollectWordV2;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CollectManagerTest extends LocalServerTest {
    /**
     * Set in setUp and returned by every card's getContext, so the manager and the checks use the
     * same application and content resolver.
     */
    private Context context;

    /** A word card: the word it shows and what the manager tells it. */
    private class Card implements CollectView {
        CollectWordRecord word;
        /**
         * Boxed so that null can mean the manager has not answered yet. The tests wait for it to
         * turn non-null and reset it to null before a second tap.
         */
        Boolean collected;

        @Override
        public CollectWordRecord getCollectWord() {
            return word;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void setCollected(boolean collected) {
            this.collected = collected;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // CollectWordsManager is a singleton, so words kept by one test would otherwise still be
        // known in the next.
        CollectWordsManager.getInstance().reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds at most. The loop idles before it sleeps, so posted work runs before each
        // check of the condition.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs callbacks posted after the condition turned true,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts calls to one method among all those the server recorded.
     */
    private long calls(String method) {
        return server.calls().stream().filter(c -> c.method.equals(method)).count();
    }

    @Test
    public void collectingAWordSendsItAndKeepsItThenTheSecondTapDropsIt() throws Exception {
        UserRecord user = new UserRecord();
        user.setToken("token-7");
        // Collecting needs a current user; its token becomes the request cookie checked below.
        ActivityGuard.getInstance().setCurrentUser(user);
        // the server holds one word collected on another device; the dictionary knows its text
        UserCollectWordV2 earlier = new UserCollectWordV2();
        earlier.book_id = 3;
        earlier.topic_id = 11;
        earlier.created_at = 1000;
        // This list answers the sync. The word for book 3, topic 11 carries no text, so the
        // dictionary row inserted below supplies it.
        server.answer("get_all_collect_words_v2", Collections.singletonList(earlier));
        server.answer("add_collect_words", 1);
        server.answer("delete_collect_words", 1);
        ContentValues entry = new ContentValues();
        entry.put("topic_id", 11);
        entry.put("word", "apple");
        entry.put("mean_cn", "n. 苹果");
        // The dictionary row is keyed only by topic id 11, matching the synced word's topic.
        context.getContentResolver().insert(DatabaseContract.Dictionary.CONTENT_URI, entry);

        Card card = new Card();
        card.word = new CollectWordRecord();
        // UniverseTopicId.make combines book 3 and topic 42; the add request is expected to carry
        // them as fields 1 and 2.
        card.word.universeTopicId = UniverseTopicId.make(3, 42);
        card.word.word = "pear";
        card.word.meanCn = "n. 梨";
        CollectManager manager = new CollectManager(card);

        // First tap on a word not yet collected: the manager adds it on the server and reports
        // true to the card.
        manager.toggleCollect();
        waitFor(() -> card.collected != null);

        assertEquals(Boolean.TRUE, card.collected);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        LocalThriftServer.Call add = server.calls().stream().filter(c -> c.method.equals("add_collect_words"))
                .findFirst().get();
        // The add goes to the user_study service, with the user's token as the access_token
        // cookie.
        assertEquals("/rpc/user_study", add.service);
        assertEquals("access_token=token-7", add.cookie);
        // The first argument is a list of words, each a map of short field ids, where field 1 is
        // the book and field 2 the topic.
        Map<?, ?> sent = (Map<?, ?>) ((List<?>) add.args.get(0)).get(0);
        assertEquals(3, sent.get((short) 1));
        assertEquals(42, sent.get((short) 2));
        // both words are known and stored, the synced one with the dictionary's text
        CollectWordsManager words = CollectWordsManager.getInstance();
        // After the add, both topics are known: 42 from this tap and 11 from the sync, whose text
        // comes from the dictionary.
        assertTrue(words.containsTopic(11) && words.containsTopic(42));
        assertEquals("apple", words.getCollectWord(UniverseTopicId.make(3, 11)).word);
        List<CollectWordRecord> rows = CollectWordsHelper.loadRecords(context);
        // Two stored rows, the tapped word first and the synced one second.
        assertEquals(2, rows.size());
        assertEquals("pear", rows.get(0).word);
        assertEquals("apple", rows.get(1).word);

        // a second tap on the same card drops the word, on the server and on the device
        card.collected = null;
        manager.toggleCollect();
        waitFor(() -> card.collected != null);
        assertEquals(Boolean.FALSE, card.collected);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        // Exactly one delete was sent. The synced word remains, so one row is left on the device
        // and only topic 42 is gone from memory.
        assertEquals(1, calls("delete_collect_words"));
        assertEquals(1, CollectWordsHelper.loadRecords(context).size());
        assertNull(words.getCollectWord(UniverseTopicId.make(3, 42)));
    }

    @Test
    public void withTheServerDownTheWordIsNotKeptAndTheUserIsTold() throws Exception {
        UserRecord user = new UserRecord();
        user.setToken("token-7");
        ActivityGuard.getInstance().setCurrentUser(user);
        // With the server stopped, the add request cannot succeed, which is the network-error
        // case.
        server.stop();
        Card card = new Card();
        card.word = new CollectWordRecord();
        card.word.universeTopicId = UniverseTopicId.make(3, 42);

        new CollectManager(card).toggleCollect();
        // Waits for the error toast rather than for the card, because the card is expected to stay
        // untouched.
        waitFor(() -> "网络不畅".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("网络不畅", ShadowToast.getTextOfLatestToast());
        // Null means setCollected was never called, so the card keeps its previous state.
        assertNull(card.collected);
        assertFalse(CollectWordsManager.getInstance().containsTopic(42));
        assertTrue(CollectWordsHelper.loadRecords(context).isEmpty());
    }

    @Test
    public void withNobodySignedInATapDoesNothing() throws Exception {
        // Clearing the stored user record leaves no signed-in user for the tap to act for.
        AccountUtil.clearUserRecord(context);
        Card card = new Card();
        card.word = new CollectWordRecord();
        card.word.universeTopicId = UniverseTopicId.make(3, 42);

        new CollectManager(card).toggleCollect();
        // There is no answer to wait for here, so a short sleep and one idle give any stray
        // request time to show up before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(card.collected);
        // No call of any kind reached the server, not even the sync.
        assertTrue(server.calls().isEmpty());
        assertFalse(CollectWordsManager.getInstance().containsTopic(42));
    }
}
