/*
 * Drives the app's player engine with a one-card playlist and checks whether the
 * WordRadioPlayerService it starts ends up playing. Every test goes through playRadio, which opens
 * and plays the playlist, takes the service start request the engine made, and runs that service
 * by hand before returning the engine. A card whose sound file sits under cyvofen/ is expected to
 * play. A card with no example record is expected to wait. The pause, next and phone-call tests
 * act on the engine only after playRadio has started the service.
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
public class WordRadioPlayerServiceTest {

    private static PlayerEngine playRadio(OneProblemInfoRecord card) {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        // Every media source reports a 1000 ms length and no preparation delay, so the shadow
        // player can prepare and play without decoding the dummy file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.setiAutoPlayMode(2);
        ArrayList<OneProblemInfoRecord> cards = new ArrayList<OneProblemInfoRecord>();
        cards.add(card);
        app.getPlayerEngineInterface().openPlaylist(app.preparePlayList(cards));
        app.getPlayerEngineInterface().play();
        // Runs the work the play call posted to the main looper before the started service is
        // read, so the start request is recorded by then.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        // Fails if play started some other service first.
        assertEquals(WordRadioPlayerService.class.getName(), start.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the service is built and
        // given onStartCommand here with flags 0 and start id 1.
        Robolectric.buildService(WordRadioPlayerService.class, start).create().startCommand(0, 1);
        // Lets the callbacks the service posted run before isPlaying is asked.
        shadowOf(Looper.getMainLooper()).idle();
        return app.getPlayerEngineInterface();
    }

    @Test
    public void playsTheRadioCardsSentence() throws Exception {
        // The sound file is the sentence's mp3 name with .cyvofen in its place; the four bytes
        // only make the file exist, since the shadow player supplies the length.
        File file = new File(ConstantsUtil.getSDAbsolutePath() + "cyvofen/radio_31.cyvofen");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        OneProblemInfoRecord card = new OneProblemInfoRecord();
        card.setTopic_id(31);
        ExampleRecord example = new ExampleRecord();
        example.setExampleID(31);
        example.setStrSentence("I eat an apple.");
        example.setStrSentenceVideo("radio_31.mp3");
        example.setStrSentence2Video("radio_31.mp3");
        card.setExampleRecord(example);

        // Playback starts once the service runs, because the card's sound file is on disk.
        assertTrue(playRadio(card).isPlaying());
    }

    // a card whose sentence sound is downloaded, kept under the name ending .cyvofen
    private static OneProblemInfoRecord downloadedCard(int topicId) throws Exception {
        // Each test passes its own topic id (33, 34), so each one's sound file is separate from
        // the others and from radio_31.
        File file = new File(ConstantsUtil.getSDAbsolutePath() + "cyvofen/radio_" + topicId + ".cyvofen");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        OneProblemInfoRecord card = new OneProblemInfoRecord();
        card.setTopic_id(topicId);
        ExampleRecord example = new ExampleRecord();
        example.setExampleID(topicId);
        example.setStrSentence("I eat an apple.");
        example.setStrSentenceVideo("radio_" + topicId + ".mp3");
        example.setStrSentence2Video("radio_" + topicId + ".mp3");
        card.setExampleRecord(example);
        return card;
    }

    @Test
    public void nextAfterAPauseGoesOnPlaying() throws Exception {
        PlayerEngine engine = playRadio(downloadedCard(33));

        engine.pause();
        // After a pause, next is expected to resume playback on the following track instead of
        // staying paused.
        engine.next();
        // Runs the work that next posted before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(engine.isPlaying());
    }

    @Test
    public void aCallEndingAfterTheUserPausedDoesNotStartPlaying() throws Exception {
        PlayerEngine engine = playRadio(downloadedCard(34));

        engine.pause();
        ShadowTelephonyManager phone = shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // Ringing and then idle is how the shadow telephony service reports a call that came in
        // and ended; the player must see both states.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();

        // The pause set by the user outlasts the call, so the end of the call must not resume
        // playback.
        assertFalse(engine.isPlaying());
    }

    @Test
    public void aCardNotYetDownloadedWaits() {
        // No example record is set and no file is written for topic 32, so the player has nothing
        // to play yet.
        OneProblemInfoRecord card = new OneProblemInfoRecord();
        card.setTopic_id(32);

        assertFalse(playRadio(card).isPlaying());
    }
}
