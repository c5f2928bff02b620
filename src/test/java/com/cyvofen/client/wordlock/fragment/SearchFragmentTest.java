/*
 * Fills the dictionary content provider with three words and opens SearchFragment as a child of
 * LockPage, which records each picked word and each close. It types three prefixes in turn: "appl"
 * matches two rows with the typed letters coloured, "applx" matches none and shows the tip, and
 * "apple" matches one row. Picking that row passes "1:apple" to the page. Two taps on cancel count
 * as one close.
 */
package com.cyvofen.client.wordlock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.wordlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /** The lock's page the search panel opens over. */
    public static class LockPage extends Fragment implements SearchCallback {
        final List<String> picked = new ArrayList<>();
        int closed;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(View.generateViewId());
            return frame;
        }

        @Override
        public void onSearchWordSelected(SearchFragment fragment, Word word) {
            picked.add(word.getId() + ":" + word.getWord());
        }

        @Override
        public void onSearchClose(SearchFragment fragment) {
            closed++;
        }
    }

    /**
     * Polls the condition at most 100 times at 30 ms, about three seconds, idling the main looper
     * each time. If the condition never holds, it returns silently and the assertions that follow
     * fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Inserts one dictionary row through the content resolver; the topic_id becomes the Word id
     * the page receives on a pick.
     */
    private static void addWord(FragmentActivity activity, int topicId, String word, String mean) {
        ContentValues row = new ContentValues();
        row.put("topic_id", topicId);
        row.put("word", word);
        row.put("mean_cn", mean);
        activity.getContentResolver().insert(DatabaseContract.Dictionary.CONTENT_URI, row);
    }

    @Test
    public void typedLettersFindTheDictionaryWordsAndAPickReachesTheLockPage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two of the three words start with "appl"; banana is there to be filtered out.
        addWord(activity, 1, "apple", "n. 苹果");
        addWord(activity, 2, "applaud", "v. 鼓掌");
        addWord(activity, 3, "banana", "n. 香蕉");
        LockPage page = new LockPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SearchFragment search = SearchFragment.newInstance();
        // The search panel goes into the page's own view, the frame with a generated id.
        page.getChildFragmentManager().beginTransaction().add(page.getView().getId(), search).commitNow();
        assertTrue(search.isResumed());

        View root = search.getView();
        final ListView list = root.findViewById(R.id.wordlock_search_result_list);
        EditText edit = root.findViewById(R.id.wordlock_search_edit);
        // the bar drops in, then the keyboard comes up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.setText("appl");
        // "appl" matches apple and applaud, so the list waits for two rows.
        await(() -> list.getAdapter().getCount() == 2);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        TextView word = row.findViewById(R.id.wordlock_search_result_word);
        // The first row is applaud, which comes before apple in letter order at the fifth letter.
        assertEquals("applaud", word.getText().toString());
        // Exactly one colour span covers the first four characters, the typed "appl".
        assertEquals(1, ((Spanned) word.getText()).getSpans(0, 4, ForegroundColorSpan.class).length);
        assertEquals("v. 鼓掌", ((TextView) row.findViewById(R.id.wordlock_search_result_cnmean)).getText().toString());

        // a word the dictionary lacks: no rows, and the tip says so
        final TextView tip = root.findViewById(R.id.wordlock_search_tip);
        // "applx" matches no word, so the list empties and the tip becomes visible.
        edit.setText("applx");
        await(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("没有找到这个单词", tip.getText().toString());

        edit.setText("apple");
        // "apple" leaves one row, topic 1, and clicking it hands the page id 1 and the word apple.
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("[1:apple]", page.picked.toString());

        root.findViewById(R.id.wordlock_cancel_search).performClick();
        // The second tap on cancel does not add a close, so closed stays at 1.
        root.findViewById(R.id.wordlock_cancel_search).performClick();
        assertEquals(1, page.closed);
    }
}
