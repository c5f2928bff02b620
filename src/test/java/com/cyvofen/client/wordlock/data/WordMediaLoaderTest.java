/*
 * Tests WordMediaLoader.loadMissingMedia against the answering server from LocalServerTest. The
 * first test forces a fetch for two words when the server answers for only one of them. It then
 * checks the callback's sparse array and the rows written through WordLockHelper. The second test
 * checks that a top-N list with only three words lacking media is neither fetched nor sent when
 * not forced. The static wordInfo helper is also used by WordReviewCacheTest.
 */
package com.cyvofen.client.wordlock.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.wordlock.data.db.WordLockHelper;
import com.cyvofen.online.resource_api.WordMedia;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordMediaLoaderTest extends LocalServerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserRecord user = new UserRecord();
        user.setToken("token-1");
        // Stores a user record holding a token through AccountUtil before each test; only the
        // "token" field is named for the update.
        AccountUtil.updateField(app, user, "token");
    }

    /**
     * Builds a WordInfo whose word has just an id and which is given no media record. Such a word
     * is one the loader treats as lacking media.
     */
    static WordInfo wordInfo(int id) {
        WordInfo info = new WordInfo();
        info.word = new Word();
        info.word.setId(String.valueOf(id));
        return info;
    }

    @Test
    public void missingMediaIsFetchedStoredAndHandedBackEvenForWordsTheServerLacks() throws Exception {
        // The server's answer covers topic 11 only, so word 12 is a word the server lacks.
        WordMedia tv = new WordMedia();
        tv.topic_id = 11;
        tv.tv_uri = "tv/11.mp4";
        tv.poster_zpk = "poster/11.zpk";
        tv.poster_updated_at = 5;
        server.answer("get_media_by_topic_ids", Collections.singletonList(tv));
        final List<SparseArray<WordMediaRecord>> ready = new ArrayList<>();

        // The third argument is true, forcing the fetch; the returned flag says whether a request
        // went out.
        boolean sent = WordMediaLoader.create().loadMissingMedia(app, Arrays.asList(wordInfo(11), wordInfo(12)), true,
                new WordMediaLoader.MediaLoadCallback() {
                    @Override
                    public void onMediaReady(SparseArray<WordMediaRecord> medias) {
                        ready.add(medias);
                    }
                });
        // Polls at most 100 times at 50 ms, about five seconds, idling the main looper so a
        // callback posted there can run; it stops as soon as one result arrives.
        for (int i = 0; i < 100 && ready.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(sent);
        // The first argument of the first server call is the id list as integers, in the order of
        // the words given.
        assertEquals(Arrays.asList(11, 12), server.calls().get(0).args.get(0));
        assertEquals("tv/11.mp4", ready.get(0).get(11).getTvpath());
        // Word 12 still gets an entry in the sparse array even with no server record, but it
        // reports no TV file.
        assertFalse(ready.get(0).get(12).tvExists());
        // A null filter reads every stored row, and both words have one.
        List<WordMediaRecord> stored = WordLockHelper.queryWordMediaRecords(app, null);
        assertEquals(2, stored.size());
        assertEquals("poster/11.zpk", WordLockHelper.queryWordMediaRecords(app, Collections.singletonList("11"))
                .get(0).getPosterZpk());
    }

    @Test
    public void aFullListMissingFewMediaIsNotFetchedUnlessForced() {
        List<WordInfo> words = new ArrayList<>();
        // Words 100, 101 and 102 (i below 3) get no media; every later word gets an empty record,
        // so only three of the TOP_N words lack media.
        for (int i = 0; i < ResourceHosts.TOP_N; i++) {
            WordInfo info = wordInfo(100 + i);
            if (i >= 3) {
                info.media = new WordMediaRecord();
            }
            words.add(info);
        }

        assertFalse(WordMediaLoader.create().loadMissingMedia(app, words, false, null));
        assertTrue(server.calls().isEmpty());
    }
}
