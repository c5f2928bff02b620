/*
 * Exercises a self-test session against records placed in shared preferences. setUp stores a
 * current book id and four learn records. The session loads the topic ids to ask, answering
 * removes ids, and the answered ones are stored under a key built from the book id. The callback
 * collects what the session reports into the loaded and saved lists. Loading and saving finish
 * later than the calls that start them, so the tests poll those lists, or stored(), on the main
 * looper.
 */
package com.cyvofen.main.selftest.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvofen.client.business.dataset.prefs.PrefReader;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfTestSessionTest {

    private Context app;

    /**
     * Results passed to onLoaded, in arrival order; tests read index 0 only after waiting for the
     * list to become non-empty.
     */
    private final List<SelfTestSession.SessionResult> loaded = new ArrayList<>();

    /**
     * Results passed to onSaved; the reset test waits on this list.
     */
    private final List<SelfTestSession.SessionResult> saved = new ArrayList<>();

    private final SelfTestSession.SessionCallback callback = new SelfTestSession.SessionCallback() {
        @Override
        public void onLoaded(SelfTestSession.SessionResult result) {
            loaded.add(result);
        }

        @Override
        public void onSaved(SelfTestSession.SessionResult result) {
            saved.add(result);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Book id 7 is the second part of the key that stored() and the assertions read.
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 7);
        // 1 and 3 new today, 2 left from earlier days, 4 killed
        app.getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit().putString("records",
                "[{\"topicId\":1,\"isTodayNew\":1},{\"topicId\":2},{\"topicId\":3,\"isTodayNew\":1},"
                        + "{\"topicId\":4,\"killed\":1}]").commit();
    }

    private boolean stored() {
        // True once anything is stored for book 7; after a reset the same read gives null again.
        return PrefReader.getString(app, PrefReader.makeKey("user.selftest", "7"), false) != null;
    }

    @Test
    public void newWordsComeFirstAndAnsweredOnesAreStoredForTheBook() throws Exception {
        SelfTestSession session = SelfTestSession.create(app).setListener(callback);
        session.start();
        // start() reports through the callback instead of returning, so the test drives the main
        // looper until the first result lands.
        MainLooper.waitFor(() -> !loaded.isEmpty());
        // Only records 1 and 3 carry isTodayNew and 4 is killed, so the first round holds 1 and 3
        // in record order.
        assertEquals(Arrays.asList(1, 3), loaded.get(0).topicIds);
        assertTrue(loaded.get(0).hasNewItems);

        // recordAnswers returns what is left at once, but the answered id is stored later, hence
        // the wait on stored().
        SelfTestSession.SessionResult left = session.recordAnswers(new ArrayList<>(Arrays.asList(1)));
        MainLooper.waitFor(this::stored);
        assertEquals(Arrays.asList(3), left.topicIds);
        assertEquals("[1]", PrefReader.getString(app, PrefReader.makeKey("user.selftest", "7"), false));

        // with no new word left, the words of earlier days are asked
        left = session.recordAnswers(new ArrayList<>(Arrays.asList(3)));
        // Record 4 stays out because it is killed, and 1 and 3 are answered, so 2 is all that
        // remains and hasNewItems turns false.
        assertEquals(Arrays.asList(2), left.topicIds);
        assertTrue(!left.hasNewItems);
    }

    @Test
    public void resettingAllClearsWhatWasStored() throws Exception {
        SelfTestSession session = SelfTestSession.create(app).setListener(callback);
        // The session was never started here; recording one answer is enough to store something
        // for the book.
        session.recordAnswers(new ArrayList<>(Arrays.asList(2)));
        MainLooper.waitFor(this::stored);
        // The null goes where a further callback could be passed; the result arrives through
        // onSaved instead.
        session.resetTodayProgress(null);
        MainLooper.waitFor(() -> !saved.isEmpty());
        // The stored answers for book 7 are gone after the reset.
        assertNull(PrefReader.getString(app, PrefReader.makeKey("user.selftest", "7"), false));
        // after the reset all words left are asked together, the new ones first
        assertEquals(Arrays.asList(1, 3, 2), saved.get(0).topicIds);
    }
}
