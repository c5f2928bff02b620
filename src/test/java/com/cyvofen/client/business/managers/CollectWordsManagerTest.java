/*
 * Checks that CollectWordsManager keeps serving the collected-word list stored on the device while
 * the server's version equals the one saved in preferences, and replaces list, stored rows and
 * saved version once the server reports another. The inherited LocalServerTest server answers per
 * method name and records every call, so fetches tells whether the full list was downloaded. setUp
 * signs in a user with a token through ActivityGuard before each test.
 */
package com.cyvofen.client.business.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvofen.client.business.dataset.helpers.CollectWordsHelper;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.models.UniverseTopicId;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.online.user_study_api.UserCollectWordV2;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectWordsManagerTest extends LocalServerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        UserRecord user = new UserRecord();
        user.setToken("token-7");
        ActivityGuard.getInstance().setCurrentUser(user);
    }

    /**
     * Counts every recorded get_all_collect_words_v2 call since the test began, so the later check
     * for 1 means exactly one download, made after the version changed.
     */
    private long fetches() {
        return server.calls().stream().filter(c -> c.method.equals("get_all_collect_words_v2")).count();
    }

    @Test
    public void theDeviceListServesWhileItsVersionMatchesTheServersAndIsReplacedWhenItChanges() {
        CollectWordRecord kept = new CollectWordRecord();
        kept.universeTopicId = UniverseTopicId.make(3, 42);
        kept.word = "pear";
        CollectWordsHelper.saveRecord(context, kept);
        // Version 5 saved on the device equals the 5 the server answers below, so the first sync
        // is expected to download nothing and keep topic 42.
        PrefReader.setLong(context, "user.collect_words_version", 5);
        UserCollectWordV2 remote = new UserCollectWordV2();
        remote.book_id = 2;
        remote.topic_id = 9;
        server.answer("get_all_collect_words_v2", Collections.singletonList(remote));
        server.answer("get_collect_words_updated_at", 5L);
        CollectWordsManager manager = CollectWordsManager.getInstance();
        manager.init(context);

        // toBlocking().last() waits for the sync Observable to complete and returns its final
        // value, which is expected to be true.
        assertTrue(CollectWordsManager.syncAndRefresh().toBlocking().last());
        assertEquals(0, fetches());
        assertTrue(manager.containsTopic(42));

        // another device changed the list: the server's version moves on
        server.answer("get_collect_words_updated_at", 7L);
        // With the server at 7 and the device at 5, the sync is expected to fetch the answered
        // list and swap topic 42 for topic 9 in memory and in the stored rows, then save 7 as the
        // device version.
        assertTrue(CollectWordsManager.syncAndRefresh().toBlocking().last());
        assertEquals(1, fetches());
        assertTrue(manager.containsTopic(9));
        assertFalse(manager.containsTopic(42));
        List<CollectWordRecord> rows = CollectWordsHelper.loadRecords(context);
        assertEquals(1, rows.size());
        // The stored id is expected to be built from the remote entry's book_id 2 and topic_id 9.
        assertEquals(UniverseTopicId.make(2, 9), rows.get(0).universeTopicId);
        assertEquals(7, PrefReader.getLong(context, "user.collect_words_version"));
    }
}
