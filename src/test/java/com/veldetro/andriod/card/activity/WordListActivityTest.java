/*
 * Exercises the word list screen in three states. The first is a signed-in user with nothing
 * studied. The second is an offline user whose passed words are paged in 20 at a time. The third
 * is a user who studied a small book in mode one and then passes a word. Sign-in, the stub server
 * and studying are borrowed from MainIndexPageActivityTest. Rows are found by rendering each
 * adapter position and searching its view tree for the word.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.testing.ViewTree;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Reuses the home screen test's server setup, so both classes see the same routes.
        MainIndexPageActivityTest.startServer();
    }

    @After
    public void relax() {
        // the app's network set-up makes a leaked database object end the process
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    @Test
    public void opensOnTheWordsAndBackCloses() {
        MainIndexPageActivityTest.signIn("reader@example.com");
        WordListActivity activity = Robolectric.buildActivity(WordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class)).setup().get();
        ListView words = activity.findViewById(R.id.wordlistgridlview);
        // a user who has studied nothing: the list holds only its head row and its load-more row
        assertEquals(2, words.getAdapter().getCount());

        activity.findViewById(R.id.wordlistback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheLoadMoreRowShowsTheNextPageOfPassedWords() {
        MainIndexPageActivityTest.signIn("reader@example.com");
        VeldetroApplication app = VeldetroApplication.getInstance();
        // Marks the app as offline and turns off the local study strategy; the assertions below
        // expect the list to come from the words added to the application's list.
        app.setbNoInternetUse(true);
        app.setbNeedUseLocalStudyStrategyToOffLineStudy(false);
        // Twenty-five words with topic ids 100 to 124 fill one page of 20 and leave 5 for the
        // next.
        for (int i = 0; i < 25; i++) {
            OneProblemInfoRecord word = new OneProblemInfoRecord();
            word.setTopic_id(100 + i);
            word.setStrWord("word" + i);
            word.setStrWordMean("n. word" + i);
            app.getAllZhanIdsProblemInfoRecordArrayList().add(word);
        }
        WordListActivity activity = Robolectric.buildActivity(WordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class)).setup().get();
        StudyGroup.idle(1);
        ListView words = activity.findViewById(R.id.wordlistgridlview);
        // the first page: 20 words between the head row and the load-more row
        assertEquals(22, words.getAdapter().getCount());

        // Position 21 is the last of the 22 rows, the load-more row, and its load button is
        // tapped.
        words.getAdapter().getView(21, null, words).findViewById(R.id.bt_load).performClick();
        StudyGroup.idle(1);
        // The 27 rows are the head row, all 25 words and the load-more row, so the remaining 5
        // words arrived in one step.
        assertEquals(27, words.getAdapter().getCount());
        assertNotNull(row(words, "word24"));
    }

    @Test
    public void theWordListListsTheWordsLearnedInModeOneAndPassesOne() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so sounds played
        // while studying can finish under the test clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainIndexPageActivity home = MainIndexPageActivityTest.chooseSmallBook();
        // the book's words in the word data the app ships, which the word list shows
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ConstantsUtil.getSDAbsolutePath() + "cyvofen/jiongjidaily_json.sqlite", null, 0)) {
            String[] book = {"apple", "river", "cloud", "stone"};
            for (int i = 0; i < book.length; i++) {
                db.execSQL("insert into ts_topic_data_all (topic_id, topic_word, topic_word_interpret) values (?, ?, ?)",
                        new Object[] {11 + i, book[i], "n. " + book[i]});
            }
        }
        List<OneProblemInfoRecord> answered = MainIndexPageActivityTest.studyModeOne(home);
        // Counted distinct because a word can appear more than once among the answers.
        long learned = answered.stream().map(OneProblemInfoRecord::getTopic_id).distinct().count();
        // back from the check-in, the home shows the words learned, and its word list opens on them
        home.onResume();
        // The total of 4 is the book's four inserted words; the first number is the count learned.
        MainLooper.waitFor(() -> MainIndexPageActivityTest.text(home, R.id.textviewstudyprogress).equals("已完成  " + learned + " / 4"));
        home.findViewById(R.id.begindisplaywordlist).performClick();
        WordListActivity list = Robolectric.buildActivity(WordListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Switches the list to the learned words, whose label then carries their count.
        list.findViewById(R.id.wordlistlearntypeselect).performClick();
        StudyGroup.idle(1);
        ListView words = list.findViewById(R.id.wordlistgridlview);
        assertEquals("已学过单词(" + learned + ")", MainIndexPageActivityTest.text(list, R.id.wordlistlearntypeselect));
        for (OneProblemInfoRecord word : answered) {
            assertNotNull(row(words, word.getExampleRecord().getStrWord()));
        }

        // the pass ("斩") on apple's row moves it to the passed words
        ViewTree.find(row(words, "apple"), "0    斩").performClick();
        StudyGroup.idle(1);
        // After the pass, the passed count is 1 and the learned count drops by one, because apple
        // left that list.
        assertEquals("已斩单词(1)", MainIndexPageActivityTest.text(list, R.id.wordlisttypeselect));
        assertEquals("已学过单词(" + (learned - 1) + ")", MainIndexPageActivityTest.text(list, R.id.wordlistlearntypeselect));
        assertNull(row(words, "apple"));
    }

    /** The list's row that shows the word, as the list shows it when scrolled to it; null when none does. */
    private static View row(ListView list, String word) {
        // Each position is rendered fresh with no view to reuse, so a row is found even if the
        // list never laid it out; the scan stops at the first match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (ViewTree.find(row, word) != null) {
                return row;
            }
        }
        return null;
    }
}
