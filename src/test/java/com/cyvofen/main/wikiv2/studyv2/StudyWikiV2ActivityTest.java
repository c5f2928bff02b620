/*
 * A Robolectric test drives the study wiki screen against the scripted server from
 * LocalServerTest. It launches the screen through StudyWikiV2Activity.start and checks that the
 * shared WikiStyleStore is switched to the test-guide style. It then waits for the word from the
 * scripted answer to render and checks that the request marks it as a studied word. It finishes by
 * pressing the title bar's back control.
 */
package com.cyvofen.main.wikiv2.studyv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.main.wikiv2.studyv2.data.WikiStyle;
import com.cyvofen.main.wikiv2.studyv2.data.WikiStyleStore;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.WordBasicInfo;
import com.cyvofen.online.resource_api.WordDictV2;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StudyWikiV2ActivityTest extends LocalServerTest {
    @Test
    public void showsTheStudiedWordInTheTestGuideStyle() {
        WordBasicInfo info = new WordBasicInfo();
        info.topic_id = 55;
        info.word = "pear";
        WordDictV2 dict = new WordDictV2();
        dict.word_basic_info = info;
        // Only word_basic_info is set, with topic 55 and the word "pear"; the rest of the resource
        // is null.
        server.answer("get_topic_resource_v2", new TopicResourceV2(dict, null, null));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StudyWikiV2Activity.start(caller, 55, 7);
        // The intent comes from the caller's shadow, so it carries what start put in for book 55,
        // topic 7.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<StudyWikiV2Activity> controller = Robolectric.buildActivity(StudyWikiV2Activity.class, intent).setup();
        StudyWikiV2Activity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // This is checked right after setup, before any answer is handled, so the style is already
        // set by the time the activity is created and resumed; WikiStyleStore.INSTANCE is a
        // singleton shared with other code.
        assertEquals(WikiStyle.TEST_GUIDE_WIKI, WikiStyleStore.INSTANCE.getStyle());

        View content = activity.findViewById(R.id.wiki_content);
        long end = System.currentTimeMillis() + 20_000;
        // The loop waits up to 20 seconds of wall time in 50 ms looper steps; if the content never
        // shows, the word assertion fails instead.
        while (content.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("pear", ((TextView) activity.findViewById(R.id.wiki_word)).getText().toString());
        // asked for the word of the book, as a studied word
        assertEquals(Arrays.asList(55, 7, 0), server.calls().get(0).args);

        // Unlike the look-up screen, this one closes through a title bar view with its own id
        // rather than the toolbar's arrow.
        activity.findViewById(R.id.title_bar_back).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
