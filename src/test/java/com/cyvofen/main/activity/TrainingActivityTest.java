/*
 * Runs TrainingActivity against a LocalThriftServer in two phases within one test. First the
 * server is stopped so the load fails and the failure text shows. Then a fresh server answers
 * get_training_home, and a pause and resume make the screen show the book's trainings, overall
 * progress and a banner. Screen text is read and clicked through ComposeTree, and MainLooper.await
 * waits for the asynchronous loads. The server field is replaced between the phases, so tearDown
 * stops whichever one is current.
 */
package com.cyvofen.main.activity;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.TrainingHome;
import com.cyvofen.online.user_study_api.UserTraining;
import com.veldetro.andriod.card.testing.ComposeTree;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import training.Banner;

@RunWith(RobolectricTestRunner.class)
public class TrainingActivityTest {
    /**
     * Holds the most recent server; tearDown calls stop on it, so it must be assigned before the
     * test can end.
     */
    private LocalThriftServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a Banner by setting its public type, title and url fields; nothing else is set.
     */
    private static Banner banner(int type, String title, String url) {
        Banner banner = new Banner();
        banner.type = type;
        banner.title = title;
        banner.url = url;
        return banner;
    }

    @Test
    public void showsTheTrainingsOfTheBookAndOpensABanner() throws Exception {
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 7);
        // the service can't be reached at first
        server = new LocalThriftServer();
        // The hosts are registered before the server stops, so the activity is pointed at an
        // address where nothing answers and its first load fails.
        DnsConfig.getInstance().applyServerInfos(server.hosts());
        server.stop();
        Activity caller = Robolectric.setupActivity(Activity.class);
        TrainingActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The activity is built from the Intent that start() handed to the caller, so it sees
        // exactly the extras start puts in.
        ActivityController<TrainingActivity> controller = Robolectric.buildActivity(TrainingActivity.class, started).setup();
        TrainingActivity activity = controller.get();
        await(() -> ComposeTree.texts(activity).contains("加载失败，请稍后再试"));
        assertTrue(ComposeTree.texts(activity).contains("加载失败，请稍后再试"));

        // back on the screen with the service there: the book's trainings and banners
        server = new LocalThriftServer();
        DnsConfig.getInstance().applyServerInfos(server.hosts());
        UserTraining listen = new UserTraining();
        listen.name = "听音辨词";
        listen.done_count = 3;
        listen.total_count = 4;
        UserTraining spell = new UserTraining();
        spell.name = "拼写";
        spell.done_count = 1;
        spell.total_count = 4;
        TrainingHome home = new TrainingHome();
        home.trainings = Arrays.asList(listen, spell);
        home.banners = Arrays.asList(banner(1, "复习挑战", "bcz://review/challenge"));
        server.answer("get_training_home", home);
        // The same activity instance is paused and resumed, so the second load has to come from
        // its resume path, not from a new create.
        controller.pause().resume();
        await(() -> ComposeTree.texts(activity).contains("听音辨词  3/4"));
        // The 50% follows from the two trainings: (3 + 1) done of (4 + 4) total is 4 of 8;
        // averaging 75% and 25% gives the same 50%, so this data does not tell those two ways
        // apart.
        assertTrue(ComposeTree.texts(activity).containsAll(Arrays.asList("已完成 50%", "听音辨词  3/4", "拼写  1/4")));
        // The first call the new server received must carry the book id 7 stored in prefs at the
        // start as its first argument.
        assertEquals(7, server.calls().get(0).args.get(0));

        ComposeTree.click(activity, "复习挑战");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The banner opens through an Intent with the app's BCZ_VIEW action and the banner url as
        // its data, not through a named component.
        assertEquals("com.cyvofen.intent.action.BCZ_VIEW", opened.getAction());
        assertEquals("bcz://review/challenge", opened.getDataString());

        ComposeTree.click(activity, "返回");
        assertTrue(activity.isFinishing());
    }
}
