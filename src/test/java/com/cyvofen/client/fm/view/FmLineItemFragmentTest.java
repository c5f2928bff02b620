/*
 * Hosts an FmLineItemFragment for one FmData in a plain FragmentActivity and checks its text, the
 * highlight colour, the error-report button and the retry progress. Events collects
 * FmCardClickEvent and FmSendErrEvent posts from the default greenrobot EventBus. The test
 * registers it, and tearDown unregisters it so that the shared bus does not keep delivering into
 * this instance.
 */
package com.cyvofen.client.fm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.fm.core.event.FmCardClickEvent;
import com.cyvofen.client.fm.core.event.FmSendErrEvent;
import com.cyvofen.client.fm.data.FmData;
import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class FmLineItemFragmentTest {
    /**
     * Greenrobot EventBus finds subscriber methods by the public name onEvent and the event
     * parameter type, so the two handlers must keep this shape.
     */
    public static class Events {
        final List<Object> posted = new ArrayList<>();

        public void onEvent(FmCardClickEvent e) {
            posted.add(e);
        }

        public void onEvent(FmSendErrEvent e) {
            posted.add(e);
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void showsTheWordAndReportsAnErrorInIt() {
        EventBus.getDefault().register(events);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FmLineItemFragment fragment = FmLineItemFragment.newInstance(
                new FmData(42, "apple", "n", "苹果", "An apple a day; Apple pie."));
        // commitNow builds the fragment's view synchronously, so getView is not null on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        assertEquals("apple", ((TextView) root.findViewById(R.id.fm_line_word)).getText().toString());
        assertEquals("n: 苹果", ((TextView) root.findViewById(R.id.fm_line_cnmean)).getText().toString());
        Spanned example = (Spanned) ((TextView) root.findViewById(R.id.fm_line_example)).getText();
        // The example text is expected to carry two StyleSpans.
        assertEquals(2, example.getSpans(0, example.length(), StyleSpan.class).length);

        fragment.setHighlighted(true);
        // the theme's line colours: the highlighted word in deep blue
        assertEquals(0xFF1E3A8A, ((TextView) root.findViewById(R.id.fm_line_word)).getCurrentTextColor());
        root.findViewById(R.id.fm_line_send_err).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A single tap on the error button posts two events of the collected types and opens a
        // fragment tagged "feedback".
        assertEquals(2, events.posted.size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("feedback"));

        // retrying shows the progress until the line is told how it went
        fragment.setRetryVisible(true);
        // The progress appears only after the retry button is shown and tapped, and
        // setRetryVisible(false) hides it again.
        root.findViewById(R.id.fm_line_retry).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.retry_progress).getVisibility());
        fragment.setRetryVisible(false);
        assertEquals(View.GONE, root.findViewById(R.id.retry_progress).getVisibility());
    }
}
