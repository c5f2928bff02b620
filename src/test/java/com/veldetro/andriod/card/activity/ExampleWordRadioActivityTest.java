/*
 * Robolectric tests of the word radio screen against a local AppServer that is started once for
 * the class. startRadio registers two radio cards and their audio files on the server and fills
 * the application with a book-3 study state. It then builds the screen and advances the main
 * looper. runServices drains the services the app has started and runs each one on the test
 * thread. The tests then check the server's requests, the playlist position, the pause and resume
 * around the feedback panel, and the ending page's replay.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.download.DownloadWordRadioIntentService;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.media.WordRadioPlayerService;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.ScrollLayout;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ExampleWordRadioActivityTest {

    /**
     * Shared by both tests. startRadio registers the same cards and routes on it each time, so
     * lastRequest reads the latest request of that path.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /**
     * Each round moves the paused main looper's clock on by 250 ms, then sleeps 50 ms of real time
     * so background threads can post their results. For example, idle(20) is 5 s of looper time
     * and at least 1 s of real waiting.
     */
    private static void idle(int quarterSeconds) throws InterruptedException {
        for (int i = 0; i < quarterSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /** Runs the card downloads and the player the screen started, as the platform would. */
    private static void runServices(VeldetroApplication app) throws Exception {
        Intent started;
        // getNextStartedService removes each intent it returns. The queue is read again after each
        // service runs, so a service started along the way is handled in the same loop.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (DownloadWordRadioIntentService.class.getName().equals(name)) {
                IntentService service = Robolectric.buildService(DownloadWordRadioIntentService.class, started).create().get();
                // onHandleIntent is protected, so it is reached by reflection. Calling it directly
                // runs the download on the test thread, so its files are in place before the next
                // assertion.
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, started);
            } else if (WordRadioPlayerService.class.getName().equals(name)) {
                // Runs onStartCommand with flags 0 and start id 1. An intent for any other class
                // leaves the queue without being run.
                Robolectric.buildService(WordRadioPlayerService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /** Starts the radio of book 3 on two learned words (cards 21, 22), as the home screen leaves it. */
    private static ExampleWordRadioActivity startRadio() throws Exception {
        // Every audio source reports a 500 ms duration and no preparation delay. The 3 s of looper
        // time in idle(12) is then enough for the first card to play to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.signIn(app, "token");
        for (int id : new int[] {21, 22}) {
            server.putWordRadio(id, "{\"id\":" + id + ",\"word\":\"word" + id + "\",\"word_type\":\"n.\",\"word_cn\":\"词\","
                    + "\"sentence\":\"A sentence.\",\"desc\":\"\",\"audio\":\"/fm/" + id + ".mp3\","
                    + "\"audio_high\":\"/fm/" + id + "h.mp3\",\"updated_at\":5}");
            // Each card has two served audio files, one at its audio path and one at its
            // audio_high path.
            server.putFile("/fm/" + id + ".mp3", new byte[3000]);
            server.putFile("/fm/" + id + "h.mp3", new byte[4000]);
        }
        // The update check lists both cards, and the test checks that it was asked for
        // word_level_id 3.
        server.route("word_fm_update_info", request -> "{\"all_word_fm_ids\":[21,22]}");
        // as the home screen leaves the radio of book 3 with the local strategy: two learned words
        // (11, 12), whose radio cards the road map names (21, 22)
        app.setiBookSelectId(3);
        app.getTopicProblemDBManager().createCurBookOffLineTable(3);
        for (int id : new int[] {11, 12}) {
            Problem learned = new Problem();
            learned.setId(id);
            learned.setScore(1);
            app.getTopicProblemDBManager().updateLearnStudyWordTopicIdInSQl2ForOffLine(learned, 3);
            Problem road = new Problem();
            road.setId(id);
            // The road map links each learned word to a card whose id is 10 more: 11 to 21 and 12
            // to 22.
            road.setTapescript_id(id + 10);
            app.getAllRoadMapWordIdMap().put(id, road);
        }
        app.setbNeedUseLocalStudyStrategyToOffLineStudy(true);
        UserExampleRecord record = new UserExampleRecord();
        record.setbSuccess(true);
        record.setbCanUseWordRadio(true);
        record.setiCurrentSelectLevelId(3);
        app.setUserExampleRecord(record);
        app.setiStudyType(0);
        app.setiStudyMode(3);
        app.setbWordRadioPlaying(true);

        ExampleWordRadioActivity activity = Robolectric.buildActivity(ExampleWordRadioActivity.class,
                new Intent(app, ExampleWordRadioActivity.class)).setup().get();
        // Gives the screen 5 s of looper time for the server's answers to arrive before the tests
        // look.
        idle(20);
        return activity;
    }

    @Test
    public void loadsTheReviewCardsPlaysTheFirstAndMovesOn() throws Exception {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        ExampleWordRadioActivity activity = startRadio();

        // the update check and the group's cards came from the server
        assertEquals("3", server.lastRequest("word_fm_update_info").params.get("word_level_id"));
        // The card ids are sent joined by commas, in the road map's order.
        assertEquals("21,22", server.lastRequest("assets_info").params.get("tapescript_ids"));
        assertEquals(2, ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size());
        // no radio audio on storage yet: the space it takes reads as nothing
        TextView used = activity.findViewById(R.id.wordRadioSettingClearTextView2);
        // The actual text is the failure message, so a mismatch shows what the screen wrote.
        assertTrue(used.getText().toString(), used.getText().toString().startsWith("大约0"));

        // the card download starts once the server's answers are in (later on a loaded machine)
        MainLooper.awaitTrue(() -> shadowOf(app).peekNextStartedService() != null);
        runServices(app);
        // A request for the last card's high-quality file shows that both cards were fetched.
        assertTrue(server.lastRequest("/fm/22h.mp3") != null);
        assertTrue(app.getPlayerEngineInterface().isPlaying());
        assertEquals(0, app.fetchPlaylist().getSelectedIndex());
        idle(12);
        // the first card played to its end: the radio moved on to the second
        assertEquals(1, app.fetchPlaylist().getSelectedIndex());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void playsOnAfterTheFeedbackPanelAndOnTheEndingPage() throws Exception {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        ExampleWordRadioActivity activity = startRadio();
        // The ending clip is written as 100 zero bytes in the app's folder, so the ending page
        // finds a file there.
        File ending = new File(ConstantsUtil.getSDAbsolutePath() + "cyvofen/pianwei.cyvofen");
        ending.getParentFile().mkdirs();
        Files.write(ending.toPath(), new byte[100]);
        MainLooper.awaitTrue(() -> shadowOf(app).peekNextStartedService() != null);
        runServices(app);
        assertTrue(app.getPlayerEngineInterface().isPlaying());

        // feedback on the first card pauses the radio; its back button plays on
        activity.findViewById(R.id.WikiWordRadioFeedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getPlayerEngineInterface().isPlaying());
        activity.findViewById(R.id.TipsPatternMoreDataBackHome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getPlayerEngineInterface().isPlaying());

        // both cards played: on the ending page (after the opening page and the two cards),
        // pause then play replays the ending clip
        ScrollLayout pages = activity.findViewById(R.id.ScrollLayoutTest);
        // The condition advances the looper itself while it polls. Page 3 is the ending page: page
        // 0 is the opening page and pages 1 and 2 are the cards.
        MainLooper.awaitTrue(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return pages.getCurScreen() == 3;
        });
        Button play = activity.findViewById(R.id.wordPlayCur);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap pauses, which marks the reading finished.
        assertTrue(VideoPlayManager.getInstance().iSReadFinish());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap plays again on the same page, and the finished mark clears.
        assertEquals(3, pages.getCurScreen());
        assertFalse(VideoPlayManager.getInstance().iSReadFinish());
    }
}
