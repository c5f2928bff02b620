/*
 * Runs the review screen on a book's offline table against a local server. Both tests sign in and
 * seed words through StudyGroup. They mark topics 11–13 learned in book 3's offline table and set
 * the application flags the home screen leaves. Then they wait until the first card shows "apple"
 * with downloads finished. One test checks that a word's tips page does not show the previous
 * word's meaning. The other answers the whole group, then checks the pass results sent to the
 * server and the final dialog.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    /**
     * Started once and shared by both tests.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /**
     * Each step advances the simulated main looper by 500 ms, then sleeps 100 ms of real time so
     * background threads can post their results. idle(6) covers three simulated seconds.
     */
    private static void idle(int halfSeconds) throws InterruptedException {
        for (int i = 0; i < halfSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    @Test
    public void theTipsPageKeepsNoMeaningOfThePreviousWord() throws Exception {
        // Every media source reports a 500 ms duration, so audio playback completes under the
        // simulated clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.signIn(app, "token");
        StudyGroup.putWords(server);
        app.setiBookSelectId(3);
        // Creates book 3's offline table, then marks each of the three topics learned with score
        // 1.
        app.getTopicProblemDBManager().createCurBookOffLineTable(3);
        for (int id : new int[] {11, 12, 13}) {
            Problem problem = new Problem();
            problem.setId(id);
            problem.setScore(1);
            app.getTopicProblemDBManager().updateLearnStudyWordTopicIdInSQl2ForOffLine(problem, 3);
        }
        // Selects the local-strategy offline path that the table above was prepared for.
        app.setbNeedUseLocalStudyStrategyToOffLineStudy(true);
        app.setbAutoPlayMode(false);
        app.setiStudyType(1);
        // Both start flags are cleared so state left by another test does not carry into this
        // activity's start.
        app.setbExampleActivityFitsrtRunbleSuccess(false);
        app.setbExamplaeActivityDisplayAdFinish(false);
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class,
                new Intent(app, ExampleActivity.class)).setup().get();
        // Each poll runs pending downloads. The wait ends only when the card shows apple and
        // nothing is still downloading.
        MainLooper.waitFor(() -> {
            StudyGroup.runDownloads(app);
            TextView word = activity.findViewById(R.id.ExamplePatternYesOrNoTextView);
            return word != null && "apple".contentEquals(word.getText()) && !app.isbDownloading();
        });
        StudyGroup.idle(3);

        // "don't know" on apple: its tips page shows its meaning
        activity.findViewById(R.id.ExamplePatternLayout).findViewById(R.id.ExampleDoNotKnowFunctionButton).performClick();
        idle(6);
        View page = activity.findViewById(R.id.ExamplePatternWikiLayout);
        // The meaning "n. apple" comes from the words StudyGroup seeded on the server.
        assertEquals("n. apple", ((TextView) page.findViewById(R.id.WikiWordMeanTextView1)).getText().toString());

        // back to apple, "know": river comes, a word whose meaning the book lacks
        activity.displayNextExample(true);
        idle(6);
        activity.findViewById(R.id.ExamplePatternLayout).findViewById(R.id.ExampleKnowFunctionButton).performClick();
        idle(10);
        View card = activity.findViewById(R.id.ExamplePatternLayout);
        assertEquals("river", ((TextView) card.findViewById(R.id.ExamplePatternYesOrNoTextView)).getText().toString());
        // Clears river's meaning, so an empty text on its tips page proves apple's meaning was not
        // carried over.
        ExamPatternManager.getInstance().getCurProblemRecord().getExampleRecord().setStrWordMean(null);

        // "don't know" on river: its tips page shows no meaning, not apple's
        card.findViewById(R.id.ExampleDoNotKnowFunctionButton).performClick();
        idle(6);
        page = activity.findViewById(R.id.ExamplePatternWikiLayout);
        assertEquals("", ((TextView) page.findViewById(R.id.WikiWordMeanTextView1)).getText().toString());
    }

    @Test
    public void reviewsTheGroupToItsEnd() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.signIn(app, "token");
        StudyGroup.putWords(server);
        // as the home screen leaves a review of book 3 with the local strategy: three learned words due today
        app.setiBookSelectId(3);
        app.getTopicProblemDBManager().createCurBookOffLineTable(3);
        for (int id : new int[] {11, 12, 13}) {
            Problem problem = new Problem();
            problem.setId(id);
            problem.setScore(1);
            app.getTopicProblemDBManager().updateLearnStudyWordTopicIdInSQl2ForOffLine(problem, 3);
        }
        app.setbNeedUseLocalStudyStrategyToOffLineStudy(true);
        // as the home's review button leaves it
        app.setbAutoPlayMode(false);
        app.setiStudyType(1);
        app.setbExampleActivityFitsrtRunbleSuccess(false);
        app.setbExamplaeActivityDisplayAdFinish(false);

        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class,
                new Intent(app, ExampleActivity.class)).setup().get();
        MainLooper.waitFor(() -> {
            StudyGroup.runDownloads(app);
            TextView word = activity.findViewById(R.id.ExamplePatternYesOrNoTextView);
            return word != null && "apple".contentEquals(word.getText()) && !app.isbDownloading();
        });
        StudyGroup.idle(3);

        // the group's words came from the server, with their files
        assertEquals("11,12,13", server.lastRequest("get_word_topic_assets").params.get("word_topics_ids"));
        assertTrue(server.lastRequest("/w/13.mp3") != null);
        // The counter text shows three words waiting to be reviewed.
        assertEquals("待过3", ((TextView) activity.findViewById(R.id.ExamplePatternTextView2)).getText().toString());
        assertEquals("apple", ((TextView) activity.findViewById(R.id.ExamplePatternYesOrNoTextView)).getText().toString());
        ExamPatternManager manager = ExamPatternManager.getInstance();
        // Kept as a reference to check apple's flags after the group has moved on.
        OneProblemInfoRecord apple = manager.getCurProblemRecord();

        // "don't know": the word's tips page opens, the word is not done
        activity.findViewById(R.id.ExampleDoNotKnowFunctionButton).performClick();
        idle(6);
        // Asking for tips flags the word and marks the current page as a tips page, but does not
        // finish the word.
        assertTrue(apple.isbGetTips());
        assertTrue(app.isbPreExampleIsWiki());
        assertFalse(apple.isbDoFinish());

        // back to the word, then "know": it is done, not known at first sight; then "know" on the others
        activity.displayNextExample(true);
        idle(6);
        assertFalse(app.isbPreExampleIsWiki());
        // The cards come in the order of StudyGroup.WORDS; idle(10) gives each answer five
        // simulated seconds.
        for (String word : StudyGroup.WORDS) {
            View card = activity.findViewById(R.id.ExamplePatternLayout);
            assertEquals(word, ((TextView) card.findViewById(R.id.ExamplePatternYesOrNoTextView)).getText().toString());
            card.findViewById(R.id.ExampleKnowFunctionButton).performClick();
            idle(10);
        }
        // Apple finishes but keeps its tips flag, and that flag decides its pass value below.
        assertTrue(apple.isbDoFinish());
        assertTrue(apple.isbGetTips());

        // the server took the group's review (apple not passed), and the screen says all is reviewed
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Collects the last pass value sent per topic across all do_review requests. Apple needed
        // tips, so it is "0"; 12 and 13 are "1".
        Map<String, String> passes = new HashMap<>();
        for (AppServer.Request request : server.requests()) {
            if (request.path.contains("do_review")) {
                passes.put(request.params.get("word_topic_id"), request.params.get("pass"));
            }
        }
        assertEquals(Map.of("11", "0", "12", "1", "13", "1"), passes);
        // The closing dialog's message announces that all learned words are reviewed.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("所有已学单词"));
    }
}
