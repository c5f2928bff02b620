/*
 * Launches IdentityBooksActivity through its companion start with a JSON config. The config's
 * nested data string carries a link. The test checks the page-view analytics event, the positioned
 * books list, a side trip to all books that is cancelled, and then picking a book. Picking sends a
 * schedule for book 5 at 20 words a day, makes that book current and opens a web page at the
 * configured link. A RESULT_OK from that page finishes this activity with RESULT_OK as well.
 */
package com.cyvofen.main.activity.schedule_v2;

import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.webview.args.Arguments;
import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import analytics.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class IdentityBooksActivityTest extends LocalServerTest {
    @Test
    public void setsUpACollegeBookThenOpensTheConfiguredPage() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The config's "data" field is itself a JSON string, hence the double escaping; its link
        // value is what the web page later receives as its default URL.
        IdentityBooksActivity.Companion.start(caller, 4,
                "{\"data\":\"{\\\"link\\\":\\\"http://127.0.0.1/mode\\\"}\"}", 7, IdentityInfoActivity.FORM_ALT_1);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<IdentityBooksActivity> controller = Robolectric.buildActivity(IdentityBooksActivity.class, started).setup();
        IdentityBooksActivity activity = controller.get();
        List<AnalyticsTracker.Event> events = AnalyticsTracker.events();
        // The page-view event is the latest one recorded, so it is read from the end of the event
        // list.
        AnalyticsTracker.Event page = events.get(events.size() - 1);
        assertEquals("account_role_book_page", page.getName());
        assertEquals("college", page.getParams().get("page_type"));
        assertEquals(1, page.getParams().get("from_source"));
        RecyclerView books = activity.findViewById(R.id.positioned_books);
        awaitTrue(() -> books.getAdapter().getItemCount() == 1);

        // all the books, left without picking one: the page stays
        activity.findViewById(R.id.identity_books_all).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllBooksActivity.class.getName(), all.getComponent().getClassName());
        // A cancelled result from the all-books screen must leave this page open.
        shadowOf(activity).receiveResult(all, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        server.answer("set_book_schedule", 0);
        books.measure(0, 0);
        books.layout(0, 0, 480, 1600);
        books.getChildAt(0).performClick();
        // The pick sends a request first and starts the web page afterwards, so the test waits
        // until an intent is queued; peeking leaves it in place for the read below.
        awaitTrue(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BczWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/mode", web.getStringExtra(Arguments.KEY_DEFAULT_URL));
        // Book 5 at 20 a day is sent, although the test never types a count.
        assertEquals(Arrays.<Object>asList(5, 20), server.calls().get(0).args);
        assertEquals(5, StudyManager.getInstance().getCurrentBookId());

        // Feeding RESULT_OK back from the web page is what finishes this activity, with RESULT_OK
        // passed on to its own caller.
        shadowOf(activity).receiveResult(web, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
