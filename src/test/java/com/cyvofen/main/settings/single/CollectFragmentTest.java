/*
 * Drives the favourites flow end to end under Robolectric. A local Thrift server answers the
 * collected-words request with two words, and the dictionary content provider is seeded with their
 * spellings and meanings. The test then follows the settings page into the word list it opens and
 * checks the rows newest first. After sort picks in the popup it checks them oldest first. The
 * server address, the word manager and the current user are process-wide state, so they are all
 * set before any activity starts.
 */
package com.cyvofen.main.settings.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.CollectWordsManager;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.gameshow.R;
import com.cyvofen.main.wordlist.activity.WordListActivity;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.UserCollectWordV2;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {

    /**
     * Created inside the test rather than in a setup method, so tearDown has to allow it to be
     * null when the test failed before construction.
     */
    private LocalThriftServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Every word sits in book 3; the order assertions rest on created_at, so word(12, 2000) is
     * newer than word(11, 1000).
     */
    private static UserCollectWordV2 word(int topicId, long at) {
        UserCollectWordV2 w = new UserCollectWordV2();
        w.book_id = 3;
        w.topic_id = topicId;
        w.created_at = at;
        return w;
    }

    /**
     * Relies on the adapter item's toString; the assertions expect the spelling, two spaces, then
     * the meaning.
     */
    private static String row(ListView list, int i) {
        return list.getAdapter().getItem(i).toString();
    }

    @Test
    public void theWordsRowListsTheCollectedWordsAndTheSortWindowReordersThem() throws Exception {
        // two words collected, the dictionary knows them
        server = new LocalThriftServer();
        // Points the Thrift client at the local server before anything issues a request.
        DnsConfig.getInstance().applyServerInfos(server.hosts());
        // Clears the manager's cached words so the list shown comes from this server's answer.
        CollectWordsManager.getInstance().reset();
        UserRecord user = new UserRecord();
        user.setToken("token-7");
        // A current user with a token is installed before the page starts.
        ActivityGuard.getInstance().setCurrentUser(user);
        server.answer("get_all_collect_words_v2", Arrays.asList(word(11, 1000), word(12, 2000)));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Each triple is topic id, word, meaning; the topic ids match the server answer, so each
        // collected word has a dictionary row.
        for (Object[] e : new Object[][]{{11, "zebra", "n. 斑马"}, {12, "apple", "n. 苹果"}}) {
            ContentValues entry = new ContentValues();
            entry.put("topic_id", (Integer) e[0]);
            entry.put("word", (String) e[1]);
            entry.put("mean_cn", (String) e[2]);
            caller.getContentResolver().insert(DatabaseContract.Dictionary.CONTENT_URI, entry);
        }

        // the drawer's favourites entry
        SingleSettingFragmentActivity.start(caller, CollectFragment.class, null, "我的收藏");
        SingleSettingFragmentActivity page = Robolectric.buildActivity(SingleSettingFragmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The icon is looked up only to reach its parent, the clickable row.
        View icon = page.findViewById(com.veldetro.andriod.card.R.id.icon);
        // Advances the main looper's clock a second before the click, as
        // UserCenterActivityTest.tap does for rows that take one tap a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) icon.getParent()).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(WordListActivity.class.getName(), open.getComponent().getClassName());

        WordListActivity list = Robolectric.buildActivity(WordListActivity.class, open).setup().get();
        ListView rows = list.findViewById(com.veldetro.andriod.card.R.id.wordlist_list);
        // The words arrive asynchronously, so the main looper is drained every 20 ms until two
        // rows appear or 10 seconds pass; a timeout leaves fewer rows and the assertions below
        // fail.
        long end = System.currentTimeMillis() + 10000;
        while (rows.getAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("收藏的单词", ((TextView) list.findViewById(com.veldetro.andriod.card.R.id.wordlist_title)).getText());
        // newest first
        assertEquals("apple  n. 苹果", row(rows, 0));
        assertEquals("zebra  n. 斑马", row(rows, 1));

        // picking the sort already in use changes nothing and keeps the window open
        list.findViewById(com.veldetro.andriod.card.R.id.wordlist_sort).performClick();
        // The sort button shows a PopupWindow, and Robolectric's application shadow records the
        // latest one shown.
        PopupWindow window = shadowOf(android.app.Application.class.cast(list.getApplication())).getLatestPopupWindow();
        ViewGroup grid = (ViewGroup) window.getContentView();
        // Colloction: 2 titles, then ascending time/letter, then descending time/letter
        grid.getChildAt(4).performClick();
        assertEquals("apple  n. 苹果", row(rows, 0));
        // oldest first
        grid.getChildAt(2).performClick();
        assertFalse(window.isShowing());
        assertEquals("zebra  n. 斑马", row(rows, 0));
        assertEquals("apple  n. 苹果", row(rows, 1));
    }
}
