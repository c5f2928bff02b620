package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AllBookInfoActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        server.route("/api/word_level_list.json", request ->
                "{\"books\":[{\"id\":5,\"name_cn\":\"四级\",\"total_words\":2000},{\"id\":7,\"name_cn\":\"六级\",\"total_words\":3000}]}");
        server.route("/book_info.gz", request -> "{\"books\":[{\"id\":5,\"description\":\"大学英语四级\"}]}");
    }

    @Test
    public void fetchesTheBooksForANewPlanAndBackCancels() throws Exception {
        server.reset();
        VeldetroApplication app = VeldetroApplication.getInstance();
        app.setUserInfoSession("token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllBookInfoActivity.class);
        intent.putExtra("planType", "NewPlan");
        AllBookInfoActivity activity = Robolectric.buildActivity(AllBookInfoActivity.class, intent).setup().get();
        View progress = activity.findViewById(R.id.LoadingPageprogressbar);

        assertTrue(L1Screens.waitFor(() -> progress.getVisibility() == View.GONE));
        assertEquals(2, app.getAllBookInfoList().size());
        assertEquals("六级", app.getAllBookInfoList().get(1).getStrBookTitle());
        assertEquals("token-1", server.lastRequest("/api/word_level_list.json").params.get("access_token"));

        activity.findViewById(R.id.timeSelectBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
