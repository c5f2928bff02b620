/*
 * Checks that the hurdle list shows the chosen book's exam title and one grid cell per group the
 * server returns. The server answers the groups request with two groups only for word_level_id 5,
 * which is the book the test selects.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HurdleListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // A request for any other level gets null from the handler, so only book 5 yields the two
        // groups.
        AppServer.start().route("/api/user/word_groups.json", request -> "5".equals(request.params.get("word_level_id"))
                ? "{\"groups\":[{\"index\":0,\"stars\":3},{\"index\":1,\"stars\":-1}]}" : null);
    }

    @Test
    public void showsTheExamTitleAndTheBooksHurdlesFromTheServer() throws Exception {
        VeldetroApplication.getInstance().setUserInfoSession("token-1");
        VeldetroApplication.getInstance().setiBookSelectId(5);
        HurdleListActivity activity = Robolectric.buildActivity(HurdleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HurdleListActivity.class)).setup().get();

        assertEquals("大学英语四级", ((TextView) activity.findViewById(R.id.hurdlelisttoptextview)).getText().toString());
        View progress = activity.findViewById(R.id.LoadingHurdleprogressbar);
        // The progress bar hides once the groups are in, so the grid is filled before its count is
        // checked.
        MainLooper.awaitTrue(() -> progress.getVisibility() == View.GONE);
        assertEquals(2, ((GridView) activity.findViewById(R.id.hurdlelistgridlview)).getAdapter().getCount());
    }
}
