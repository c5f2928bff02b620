/*
 * Robolectric tests of the plan-book screen, which shows the application's selected books in a
 * grid followed by one add cell. Each test fills VeldetroApplication's selected-book list and
 * selected id before building the activity, because the screen is built from them. The reset test
 * also uses the class-wide AppServer. It resets the server, taps another book, switches to edit
 * mode, deletes the plan's book and confirms, then waits for the screen to finish.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MyPlanBookActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /**
     * Builds a selected-book record with the given id and title and a fixed word count of 2000;
     * every other field keeps its default.
     */
    private static BookInformationRecord book(int id, String title) {
        BookInformationRecord book = new BookInformationRecord();
        book.setiBookItem(id);
        book.setStrBookTitle(title);
        book.setiWordCount(2000);
        return book;
    }

    @Test
    public void aBookShownInTheHiddenAddCellsViewIsVisible() {
        VeldetroApplication app = VeldetroApplication.getInstance();
        app.getAllSelectBookInfoList().add(book(5, "四级"));
        app.getAllSelectBookInfoList().add(book(7, "六级"));
        // Makes book 5 the current plan, so the other book (id 7) is expected at grid position 1.
        app.setiBookSelectId(5);

        MyPlanBookActivity activity = Robolectric.buildActivity(MyPlanBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPlanBookActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView edit = activity.findViewById(R.id.timeSelectEdit);
        // The tap switches the screen into edit mode, and the control's label changes to the text
        // checked on the next line.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        GridView grid = activity.findViewById(R.id.bookgridlview);
        // Position 2 is the add cell after the two books; in edit mode its background layout is
        // gone.
        View addCell = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.GONE, addCell.findViewById(R.id.gridbookslinearlayoutbackgound).getVisibility());

        // The add cell is passed as convertView so the adapter may reuse it; the book cell must
        // then show its own title and a visible background, not the gone state left over from the
        // add cell.
        View bookCell = grid.getAdapter().getView(1, addCell, grid);
        assertEquals("六级", ((TextView) bookCell.findViewById(R.id.gridbookstexttitle)).getText().toString());
        assertEquals(View.VISIBLE, bookCell.findViewById(R.id.gridbookslinearlayoutbackgound).getVisibility());
    }

    @Test
    public void resettingThePlanBookAfterTappingAnotherKeepsThePlanOnIt() throws Exception {
        server.reset();
        server.plan.putBook(5, "四级", 2000, "大学英语四级", "大学英语");
        server.plan.putBook(7, "六级", 2000, "大学英语六级", "大学英语");
        // Canned success reply for the reset request, so the confirmed reset can complete and the
        // screen can finish.
        server.route("/api/user/reset_done_score_data", request -> "{\"success\":1}");
        VeldetroApplication app = VeldetroApplication.getInstance();
        app.setUserInfoSession("token-1");
        BookInformationRecord plan = book(5, "四级");
        plan.setIcount_of_learned_words(30);
        // The end time is in Unix seconds, 30 days ahead: 30 * 86400 = 2,592,000 seconds are added
        // to now.
        plan.setLgEndTime(System.currentTimeMillis() / 1000 + 30 * 86400L);
        app.getAllSelectBookInfoList().add(plan);
        app.getAllSelectBookInfoList().add(book(7, "六级"));
        app.setiBookSelectId(5);
        MyPlanBookActivity activity = Robolectric.buildActivity(MyPlanBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPlanBookActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView grid = activity.findViewById(R.id.bookgridlview);

        // the other book is tapped, then the plan's book is reset from the edit mode
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.gridbookslinearlayoutbackgound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.timeSelectEdit).performClick();
        // Position 0 is the plan's own book (id 5); its delete icon is tapped after edit mode was
        // switched on above.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.gridbooksdeleteicon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The screen's finish marks the end of the reset. The plan must still be on book 5 even
        // though book 7 was tapped last, and its learned-word count must be back to 0.
        MainLooper.waitFor(() -> activity.isFinishing());
        assertEquals("5", server.lastRequest("/api/select_book").params.get("book_id"));
        assertEquals(0, plan.getIcount_of_learned_words());
    }

    @Test
    public void listsThePlansAndTheAddCellOpensTheBookListForANewPlan() {
        VeldetroApplication app = VeldetroApplication.getInstance();
        app.getAllSelectBookInfoList().add(book(5, "四级"));
        app.getAllSelectBookInfoList().add(book(7, "六级"));
        app.setiBookSelectId(5);

        MyPlanBookActivity activity = Robolectric.buildActivity(MyPlanBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPlanBookActivity.class)).setup().get();
        assertEquals("我的计划", ((TextView) activity.findViewById(R.id.booklisttoptextview)).getText().toString());
        GridView grid = activity.findViewById(R.id.bookgridlview);
        // Two books plus the add cell make three adapter entries.
        assertEquals(3, grid.getAdapter().getCount());

        View addCell = grid.getAdapter().getView(2, null, grid);
        addCell.findViewById(R.id.gridbookslinearlayoutbackgound).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The recorded intent, not a real launch, shows that the add cell opens the all-books list
        // with planType NewPlan.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllBookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NewPlan", next.getStringExtra("planType"));
    }
}
