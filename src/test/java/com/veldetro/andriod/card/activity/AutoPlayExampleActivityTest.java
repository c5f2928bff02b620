/*
 * Checks that the auto-play screen copies the application's shared word list into the player
 * engine's playlist and builds a card for the first word. It also checks that an empty list builds
 * no card. Both tests change the same singleton list, so each clears it before starting the
 * activity.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoPlayExampleActivityTest {

    /**
     * Builds a minimal record whose topic id and example id are equal, with a sentence made from
     * the word: word(11, "apple") gives "The apple is here.".
     */
    private static OneProblemInfoRecord word(int topicId, String word) {
        OneProblemInfoRecord record = new OneProblemInfoRecord();
        record.setTopic_id(topicId);
        ExampleRecord example = new ExampleRecord();
        example.setExampleID(topicId);
        example.setStrWord(word);
        example.setStrSentence("The " + word + " is here.");
        record.setExampleRecord(example);
        return record;
    }

    /**
     * setup() takes the activity through create, start and resume, using an intent with no extras.
     */
    private static AutoPlayExampleActivity start() {
        ActivityController<AutoPlayExampleActivity> controller = Robolectric.buildActivity(
                AutoPlayExampleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoPlayExampleActivity.class));
        return controller.setup().get();
    }

    @Test
    public void playsTheWordListIntoAPlaylistAndShowsTheFirstCard() {
        VeldetroApplication app = VeldetroApplication.getInstance();
        app.getAllWordListRecordArrayList().clear();
        app.getAllWordListRecordArrayList().add(word(11, "apple"));
        app.getAllWordListRecordArrayList().add(word(12, "banana"));
        AutoPlayExampleActivity activity = start();
        LinearLayout patterns = (LinearLayout) activity.findViewById(R.id.AutoPlayExamplePatternLayout);
        assertNotNull(patterns);

        activity.findViewById(R.id.wordlistautoplay).performClick();
        // Playback work is posted to the main looper; advancing 500 ms of simulated time lets it
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Two words were added, so there are two playlist entries. The current card belongs to
        // topic 11, the first one added.
        assertEquals(2, app.getPlayerEngineInterface().getPlaylist().size());
        assertNotNull(activity.examplePattern1ViewCur);
        assertEquals(11, activity.examplePattern1ViewCur.getProblemRecord().getTopic_id());
    }

    @Test
    public void anEmptyWordListPlaysNothing() {
        VeldetroApplication.getInstance().getAllWordListRecordArrayList().clear();
        AutoPlayExampleActivity activity = start();

        activity.findViewById(R.id.wordlistautoplay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // No card object means nothing was played.
        assertNull(activity.examplePattern1ViewCur);
    }
}
