/*
 * Runs FastTestActivity against the local server from LocalServerTest, with three stored words in
 * book 7. Each test feeds a learn-records list through preferences and reads which tested ids the
 * screen saves for the book. Tests move through the quiz by clicking Compose texts, answer its
 * dialogs by button id, and check the saved ids, the wiki opened for an unknown word, the task
 * upload on destroy, a recreate mid-test and the empty case. Every check waits on the main looper
 * because loading, saving and fetching complete later.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.dataset.prefs.PrefReader;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.selftest.FastTestModel;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.ComposeTree;
import com.veldetro.andriod.card.testing.LocalServerTest;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FastTestActivityTest extends LocalServerTest {
    /**
     * The application context, used for the record store and preferences.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The current book is stored under a per-user key. The records below use the same id 7,
        // and the saved test state is keyed by "7".
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 7);
        // Each entry is split at its space into the topic id and the word, so "2 bread" gives
        // topicId 2 and word "bread". substring(0, 1) only handles single-digit ids.
        for (String word : new String[] {"1 apple", "2 bread", "3 cheese"}) {
            TopicRecord record = new TopicRecord();
            record.bookId = 7;
            record.topicId = Integer.parseInt(word.substring(0, 1));
            record.word = word.substring(2);
            // Each meaning is "mean of " plus the word, which a test later looks for on screen.
            record.wordMean = "mean of " + record.word;
            TopicRecordHelper.saveTopicRecord(app, record);
        }
    }

    /** 1 and 3 new today, 2 left from earlier days. */
    private void learnRecords(String json) {
        // commit writes synchronously, unlike apply, so the list is stored before the activity
        // starts.
        app.getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit().putString("records", json).commit();
    }

    /**
     * Starts the activity the way the app does, builds it from the sent intent and returns the
     * controller so tests can pause, recreate or destroy it.
     */
    private ActivityController<FastTestActivity> start() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        FastTestActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(FastTestActivity.class, started).setup();
    }

    private static boolean shows(Activity activity, String text) {
        // Checks every text in the Compose tree, so true means the exact text is somewhere on
        // screen.
        return ComposeTree.texts(activity).contains(text);
    }

    private static void press(int button) {
        // Acts on the most recent dialog, so call it only after waiting for that dialog to show.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    private String saved() {
        // Returns the tested ids saved for book 7 as a JSON array such as "[1,3]", or null when
        // nothing is saved.
        return PrefReader.getString(app, PrefReader.makeKey("user.selftest", "7"), false);
    }

    /** The first word shows, is played, and the next one is fetched ahead: the screen's work is done. */
    private static void showsFirstWord(FastTestActivity activity, String word) {
        MainLooper.waitFor(() -> shows(activity, word));
        FastTestModel model = new ViewModelProvider(activity).get(FastTestModel.class);
        // A fetched index of 1 means the word after the first has been fetched ahead.
        MainLooper.waitFor(() -> model.getFetchedIndex().getValue() == 1);
    }

    /** Knows the first word (apple), then doesn't know the second (cheese): its wiki, started. */
    private static Intent knowAppleNotCheese(FastTestActivity activity) throws InterruptedException {
        // The second word shown is cheese, not bread, because words new today come first and bread
        // is left for later.
        MainLooper.waitFor(() -> shows(activity, "apple"));
        ComposeTree.click(activity, "I know it");
        MainLooper.waitFor(() -> shows(activity, "cheese"));
        ComposeTree.click(activity, "I don't know it");
        // The wiki for the unknown word is the activity started most recently.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void testsTodaysWordsThenGoesOnWithEarlierOnes() throws Exception {
        // Apple and cheese are new today, and bread is from earlier.
        learnRecords("[{\"topicId\":1,\"isTodayNew\":1},{\"topicId\":2},{\"topicId\":3,\"isTodayNew\":1}]");
        ActivityController<FastTestActivity> controller = start();
        FastTestActivity activity = controller.get();
        // not known: its wiki opens, and the word shows its meaning
        Intent wiki = knowAppleNotCheese(activity);
        assertEquals(SingleWikiActivity.class.getName(), wiki.getComponent().getClassName());
        assertEquals("cheese", ((TopicRecord) wiki.getParcelableExtra("extra_topic_record")).word);
        // The style extra must be 5, and 0 is the value read when the extra is missing.
        assertEquals(5, wiki.getIntExtra("extra_wiki_style", 0));
        MainLooper.waitFor(() -> shows(activity, "mean of cheese") && shows(activity, "Not known"));

        // the last of today's words: go on with the word of earlier days
        ComposeTree.click(activity, "Next");
        // The end of today's words brings up a dialog whose positive button goes on with earlier
        // words.
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        press(R.id.positive);
        MainLooper.waitFor(() -> shows(activity, "bread"));
        // Both of today's ids are saved, in either order.
        MainLooper.waitFor(() -> "[1,3]".equals(saved()) || "[3,1]".equals(saved()));

        // leaving sends the two answers as task actions
        server.answer("upload_task_action", null);
        controller.pause().stop().destroy();
        MainLooper.waitFor(() -> !server.calls().isEmpty());
        LocalThriftServer.Call upload = server.calls().get(0);
        assertEquals("upload_task_action", upload.method);
        List<?> tasks = (List<?>) upload.args.get(0);
        // The two answers arrive as one task entry, whose field 1 is "SelfTest" and field 2 is 2,
        // matching the two answers given.
        assertEquals(1, tasks.size());
        Map<?, ?> task = (Map<?, ?>) tasks.get(0);
        // The map keys are short field ids, so the lookups must use short keys to match.
        assertEquals(Arrays.asList("SelfTest", 2), Arrays.asList(task.get((short) 1), task.get((short) 2)));
    }

    @Test
    public void aWordRemovedInItsWikiIsDroppedAndNothingIsKeptWhileTheWikiIsOpen() throws Exception {
        learnRecords("[{\"topicId\":1,\"isTodayNew\":1},{\"topicId\":3,\"isTodayNew\":1}]");
        ActivityController<FastTestActivity> controller = start();
        FastTestActivity activity = controller.get();
        Intent wiki = knowAppleNotCheese(activity);
        // Paused as if the wiki covered the screen; saved() is still null because nothing has been
        // kept yet.
        controller.pause();
        MainLooper.waitFor(() -> shows(activity, "Not known"));
        assertEquals(null, saved());

        // removed in the wiki: the last word, so every word left is tested
        shadowOf(activity).receiveResult(wiki, Activity.RESULT_OK, new Intent().putExtra("extra_killed_id", 3));
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Resuming and then pausing again saves only apple's id 1, because cheese has been
        // dropped.
        controller.resume().pause();
        MainLooper.waitFor(() -> "[1]".equals(saved()));
        // Confirming the end dialog finishes the screen, since no earlier word is left to go on
        // with.
        press(R.id.positive);
        MainLooper.waitFor(activity::isFinishing);
    }

    @Test
    public void allTestedTestsAgainFromTheStart() throws Exception {
        learnRecords("[{\"topicId\":1,\"isTodayNew\":1},{\"topicId\":2}]");
        // Both listed ids are already saved as tested, so the screen opens on the end dialog.
        PrefReader.putString(app, PrefReader.makeKey("user.selftest", "7"), "[1,2]", false);
        FastTestActivity activity = start().get();
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // all tested: done or test again, no way on
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.neutral));
        // Negative means test again: the saved ids are cleared and the quiz restarts on apple.
        press(R.id.negative);
        showsFirstWord(activity, "apple");
        assertEquals(null, saved());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void todaysWordsTestedBeforeCanBeTestedAgain() throws Exception {
        learnRecords("[{\"topicId\":1,\"isTodayNew\":1},{\"topicId\":2},{\"topicId\":3,\"isTodayNew\":1}]");
        // Today's ids 1 and 3 are marked tested, and bread (2) is not.
        PrefReader.putString(app, PrefReader.makeKey("user.selftest", "7"), "[1,3]", false);
        FastTestActivity activity = start().get();
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // today's words are tested, earlier days' are left: go on, test today's again, or leave
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.neutral).isShown());
        press(R.id.negative);
        showsFirstWord(activity, "apple");
        assertEquals(null, saved());
    }

    @Test
    public void aTurnedScreenPlaysTheNextWordAndStopsItForTheWiki() throws Exception {
        learnRecords("[{\"topicId\":1,\"isTodayNew\":1},{\"topicId\":3,\"isTodayNew\":1}]");
        // Every media source reports a length of 60 seconds, so a started player is still playing
        // when checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        TopicRecord cheese = TopicRecordHelper.getTopicRecord(app, 7, 3);
        // Cheese gets an audio path, a new empty temp file, so it has a source to play; apple has
        // none.
        cheese.wordAudio = File.createTempFile("cheese", ".mp3").getAbsolutePath();
        TopicRecordHelper.saveTopicRecord(app, cheese);
        ActivityController<FastTestActivity> controller = start();
        showsFirstWord(controller.get(), "apple");

        // turned: the same test goes on on the new screen, and its player sounds the words
        FastTestActivity turned = controller.recreate().get();
        MainLooper.waitFor(() -> shows(turned, "apple"));
        ComposeTree.click(turned, "I know it");
        // Knowing apple moves on to cheese, whose audio then plays.
        MainLooper.waitFor(() -> turned.getPlayer().isPlaying());
        ComposeTree.click(turned, "I don't know it");
        // Opening the wiki for the unknown word stops the player right away, with no wait needed.
        assertFalse(turned.getPlayer().isPlaying());
    }

    @Test
    public void withNoWordsTheScreenClosesWithANotice() throws Exception {
        // The only record is marked killed, so no word is left to test.
        learnRecords("[{\"topicId\":1,\"killed\":1}]");
        FastTestActivity activity = start().get();
        MainLooper.waitFor(activity::isFinishing);
        // The screen finishes and the last toast is the no-word notice.
        assertEquals(app.getString(R.string.selftest_no_word), ShadowToast.getTextOfLatestToast());
    }
}
