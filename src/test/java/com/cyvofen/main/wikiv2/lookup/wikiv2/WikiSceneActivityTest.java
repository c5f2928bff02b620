/*
 * A Robolectric test drives the look-up wiki screen against the scripted server that
 * LocalServerTest provides. It sets the answer for the resource call and launches the screen from
 * a plain caller activity. It then waits for the content to appear and checks three things: the
 * word shown, the arguments the server received and the toolbar's back arrow. The launch intent is
 * taken from the caller's shadow, so the screen receives exactly the extras that startWithChannel
 * puts in.
 */
package com.cyvofen.main.wikiv2.lookup.wikiv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.online.resource_api.GetTopicResourceChannel;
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
public class WikiSceneActivityTest extends LocalServerTest {
    @Test
    public void showsTheLookedUpWordOfTheScene() {
        WordBasicInfo info = new WordBasicInfo();
        info.topic_id = 55;
        info.word = "pear";
        WordDictV2 dict = new WordDictV2();
        dict.word_basic_info = info;
        // The answer is keyed by the remote method name, and only word_basic_info is filled in;
        // the other two parts of the resource are null.
        server.answer("get_topic_resource_v2", new TopicResourceV2(dict, null, null));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WikiSceneActivity.startWithChannel(caller, 55, 7, GetTopicResourceChannel.LOOK_UP);
        // getNextStartedActivity returns the intent startWithChannel fired, so the extras are the
        // ones the real caller path builds rather than ones made by hand.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<WikiSceneActivity> controller = Robolectric.buildActivity(WikiSceneActivity.class, intent).setup();
        WikiSceneActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());

        View content = activity.findViewById(R.id.wiki_content);
        // This polls for up to 20 seconds of wall time, advancing the main looper 50 ms per step,
        // because the content becomes visible only once the server answer has been handled. On
        // timeout the loop just ends, and the word assertion below is what fails.
        long end = System.currentTimeMillis() + 20_000;
        while (content.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("pear", ((TextView) activity.findViewById(R.id.wiki_word)).getText().toString());
        // asked for the word of the book, as a looked-up word
        assertEquals(Arrays.asList(55, 7, 1), server.calls().get(0).args);

        // the toolbar's back arrow closes the page
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, and the navigation arrow is one of
        // them; if no such child exists, nothing is clicked and the finishing assertion fails.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(true, activity.isFinishing());
    }
}
