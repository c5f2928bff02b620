/*
 * Checks playback through PlayerService using Robolectric's shadow media player. The word helper
 * builds cards with a word audio name, and audioFile writes the matching downloaded file.
 * playThroughTheService opens the application's player engine on a playlist of those cards, plays
 * it and checks that a PlayerService start with ACTION_PLAY was sent. It then runs that service
 * and returns the engine. The tests look at playing state and the selected index after pause,
 * next, a phone call and a missing file.
 */
package com.veldetro.andriod.card.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /**
     * The card and its example share the topic id; only the word audio name is set, since that is
     * what gets played.
     */
    private static OneProblemInfoRecord word(int topicId, String audio) throws Exception {
        OneProblemInfoRecord record = new OneProblemInfoRecord();
        record.setTopic_id(topicId);
        ExampleRecord example = new ExampleRecord();
        example.setExampleID(topicId);
        example.setStrWord("apple");
        example.setStrWordVideo(audio);
        record.setExampleRecord(example);
        return record;
    }

    // downloaded files are kept under the name ending .cyvofen
    private static void audioFile(String name) throws Exception {
        // The card names apple_word.mp3, but the file is written as apple_word.cyvofen; the tests
        // count on playback finding it under that name.
        File file = new File(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
    }

    private static PlayerEngine playThroughTheService(ArrayList<OneProblemInfoRecord> words) {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        // Every data source reports a duration of 1000 ms with no preparation delay, so the shadow
        // player can prepare any file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the auto-play screen's way: the application's engine opens the playlist and plays
        app.getPlayerEngineInterface().openPlaylist(app.preparePlayList(words));
        app.getPlayerEngineInterface().play();
        // Runs what the engine posted to the main looper, so the service start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), start.getComponent().getClassName());
        assertEquals(PlayerService.ACTION_PLAY, start.getAction());
        // The service must be created and started for playback to begin; idling the looper
        // afterwards lets the prepare and start callbacks run.
        Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return app.getPlayerEngineInterface();
    }

    @Test
    public void playsTheWordOfTheFirstCardFromItsFile() throws Exception {
        audioFile("apple_word.cyvofen");
        ArrayList<OneProblemInfoRecord> words = new ArrayList<OneProblemInfoRecord>();
        words.add(word(21, "apple_word.mp3"));

        PlayerEngine engine = playThroughTheService(words);

        assertTrue(engine.isPlaying());
        assertEquals(0, engine.getPlaylist().getSelectedIndex());
    }

    @Test
    public void nextAfterAPauseMovesToTheNextCard() throws Exception {
        audioFile("apple_word.cyvofen");
        audioFile("pear_word.cyvofen");
        ArrayList<OneProblemInfoRecord> words = new ArrayList<OneProblemInfoRecord>();
        words.add(word(23, "apple_word.mp3"));
        words.add(word(24, "pear_word.mp3"));
        PlayerEngine engine = playThroughTheService(words);

        engine.pause();
        // next() after a pause moves to index 1 and starts playing again.
        engine.next();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, engine.getPlaylist().getSelectedIndex());
        assertTrue(engine.isPlaying());
    }

    @Test
    public void aCallEndingAfterTheUserPausedDoesNotStartPlaying() throws Exception {
        audioFile("apple_word.cyvofen");
        ArrayList<OneProblemInfoRecord> words = new ArrayList<OneProblemInfoRecord>();
        words.add(word(25, "apple_word.mp3"));
        PlayerEngine engine = playThroughTheService(words);

        engine.pause();
        ShadowTelephonyManager phone = shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // A ringing call followed by idle is a whole call; because the user had paused, the engine
        // stays paused when the call ends.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(engine.isPlaying());
    }

    @Test
    public void aCardWhoseSoundIsNotDownloadedDoesNotPlay() throws Exception {
        // No audioFile is written for this card, so there is nothing to play and the engine stays
        // stopped.
        ArrayList<OneProblemInfoRecord> words = new ArrayList<OneProblemInfoRecord>();
        words.add(word(22, "missing_word.mp3"));

        PlayerEngine engine = playThroughTheService(words);

        assertFalse(engine.isPlaying());
    }
}
