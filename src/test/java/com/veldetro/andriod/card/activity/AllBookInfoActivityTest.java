/*
 * Drives the book-list screen against a local app server. It seeds three books, opens the screen
 * the way a new plan does, checks that the grid groups the books under their collections, then
 * picks one, starts the date screen and backs out. Each test resets the shared server before
 * seeding it. The session token set on the application singleton is what the list request must
 * carry.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.testing.ViewTree;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AllBookInfoActivityTest {

    /**
     * Started once for the class and shared by every test method, so each test resets it before
     * seeding.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void listsTheServersBooksInTheirCollectionsAndATappedBookOpensItsDateScreen() throws Exception {
        server.reset();
        // The arguments run as id, title, word count, description and collection. The assertions
        // below bear this out: book 7 shows "3000单词", its description comes back at list index 1,
        // and the fifth argument appears as a heading.
        server.plan.putBook(5, "四级", 2000, "大学英语四级", "大学英语");
        server.plan.putBook(7, "六级", 3000, "大学英语六级", "大学英语");
        server.plan.putBook(9, "托福", 4000, "出国", "出国");
        VeldetroApplication app = VeldetroApplication.getInstance();
        app.setUserInfoSession("token-1");
        // as MyPlanBookActivity's add cell opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllBookInfoActivity.class);
        intent.putExtra("planType", "NewPlan");
        AllBookInfoActivity activity = Robolectric.buildActivity(AllBookInfoActivity.class, intent).setup().get();
        View books = activity.findViewById(R.id.allbookgridScrollView);

        // The list loads asynchronously, so wait until the last seeded title appears before
        // reading the texts. The expected order puts each collection heading before its books'
        // titles and word counts.
        MainLooper.awaitTrue(() -> ViewTree.texts(books).contains("托福"));
        assertEquals("[大学英语, 四级, 2000单词, 六级, 3000单词, 出国, 托福, 4000单词]", ViewTree.texts(books).toString());
        // Index 1 is the second book seeded, id 7.
        assertEquals("大学英语六级", app.getAllBookInfoList().get(1).getStrDescription());
        assertEquals("token-1", server.lastRequest("/api/word_level_list.json").params.get("access_token"));

        // nothing is confirmed before a book is tapped
        assertEquals(View.GONE, activity.findViewById(R.id.timeSelectSure).getVisibility());
        ViewTree.find(books, "六级").performClick();
        // Running the posted click handling first lets the tapped book be recorded before confirm
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.timeSelectSure).performClick();
        ShadowActivity.IntentForResult date = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookSelectDateActivity.class.getName(), date.intent.getComponent().getClassName());
        // The tapped book's id, 7, is left on the application for the date screen to read.
        assertEquals(7, app.getSetBookInformation().getiBookItem());

        // back from the date screen without a date: the list stays to pick again
        shadowOf(activity).receiveResult(date.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result does not finish the list; only the back button does, and it reports
        // RESULT_CANCELED.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.timeSelectBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
