/*
 * Robolectric tests of VocabularyTestGuideActivity. Opened through its start helper, it offers a
 * reading and a listening test. Each choice opens BczWebActivity with the matching test URL from
 * string resources in the default_url extra and finishes the guide. The close button finishes the
 * guide without starting anything.
 */
package com.cyvofen.client.wordtesting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.client.wordtesting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VocabularyTestGuideActivityTest {

    /**
     * Starts the guide the way callers do and builds it from the queued intent; each call gives a
     * fresh host and guide.
     */
    private static ActivityController<VocabularyTestGuideActivity> open() {
        Activity host = Robolectric.setupActivity(Activity.class);
        VocabularyTestGuideActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(VocabularyTestGuideActivity.class, intent).setup();
    }

    @Test
    public void readingOpensTheReadTestPageAndCloses() {
        VocabularyTestGuideActivity guide = open().get();
        // The listening option is visible as well as the reading one.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.test_listening).getVisibility());

        guide.findViewById(R.id.test_reading).performClick();

        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals(BczWebActivity.class.getName(), web.getComponent().getClassName());
        // The page's address comes from the url_read_test string resource and travels in the
        // default_url extra.
        assertEquals(guide.getString(R.string.url_read_test), web.getStringExtra("default_url"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void listeningOpensTheListenTestPageAndCloseOpensNothing() {
        VocabularyTestGuideActivity guide = open().get();
        guide.findViewById(R.id.test_listening).performClick();
        assertEquals(guide.getString(R.string.url_listen_test),
                shadowOf(guide).getNextStartedActivity().getStringExtra("default_url"));

        // A second, fresh guide is opened so that close is checked on a screen that has started
        // nothing yet.
        VocabularyTestGuideActivity closed = open().get();
        closed.findViewById(R.id.close).performClick();
        // Nothing is started, so close only finishes the guide.
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertTrue(closed.isFinishing());
    }
}
