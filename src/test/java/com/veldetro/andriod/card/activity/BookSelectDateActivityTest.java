/*
 * Exercises the end-date screen. It sends the previously chosen book to the server's select_book
 * route, then either finishes with RESULT_OK or shows the server's refusal message and stays open.
 * start() stubs that route with a fixed JSON answer and puts the book and session on the
 * application singleton the way the list screen leaves them. Only then does it build the activity.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.wheelview.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BookSelectDateActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /** The book the list screen hands on, then the date screen as the list screen starts it. */
    private BookSelectDateActivity start(String answer) {
        // Resetting before adding the route keeps an earlier test's stubbed answer from leaking
        // into this one.
        server.reset();
        server.route("/api/select_book", request -> answer);
        BookInformationRecord book = new BookInformationRecord();
        book.setiBookItem(5);
        book.setStrBookTitle("四级");
        book.setiWordCount(2000);
        // With this record in place, the first test expects the month wheel to open at item 2.
        book.setStrSetDate("2027-03-15");
        VeldetroApplication app = VeldetroApplication.getInstance();
        app.setSetBookInformation(book);
        app.setUserInfoSession("token-1");
        return Robolectric.buildActivity(BookSelectDateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookSelectDateActivity.class)).setup().get();
    }

    @Test
    public void theChosenEndDateIsSetOnTheServerAndTheScreenReturnsOk() throws Exception {
        BookSelectDateActivity activity = start("{\"success\":1}");
        WheelView month = activity.findViewById(R.id.month);
        assertEquals(2, month.getCurrentItem());
        // Moving the month wheel changes the chosen date before it is confirmed.
        month.setCurrentItem(4);

        activity.findViewById(R.id.timeSelectSure).performClick();

        // The server answers asynchronously, so poll until the screen finishes instead of checking
        // right after the click.
        assertTrue(OldScreens.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("设置日期成功", ShadowToast.getTextOfLatestToast());
        // A successful date also clears the application's new-user flag.
        assertFalse(VeldetroApplication.getInstance().isbNewUser());
        AppServer.Request request = server.lastRequest("/api/select_book");
        // book_id is the record's item number 5, sent as text.
        assertEquals("5", request.params.get("book_id"));
        assertEquals("token-1", request.params.get("access_token"));
    }

    @Test
    public void aRefusedDateShowsTheServersReasonAndLetsTheUserTryAgain() throws Exception {
        BookSelectDateActivity activity = start("{\"success\":0,\"message\":\"日期太近了\"}");
        View sure = activity.findViewById(R.id.timeSelectSure);

        sure.performClick();

        // With success 0, the toast carries the message field. The confirm button stays visible so
        // the user can choose another date.
        assertTrue(OldScreens.waitFor(() -> "日期太近了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, sure.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
