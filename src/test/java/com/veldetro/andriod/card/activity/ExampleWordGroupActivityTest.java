package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.testing.ViewTree;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ExampleWordGroupActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        // the product's two lessons: this one (group 0) and one the user has not bought
        server.route("get_all_short_phrase_groups",
                request -> "{\"groups\":[{\"group_id\":0,\"group_num\":1},{\"group_id\":5,\"group_num\":2}]}");
    }

    @Test
    public void studiesTheLessonToItsEndAndSendsWhatWasWrong() {
        ExampleWordGroupActivity activity = StudyGroup.start(ExampleWordGroupActivity.class, 2);
        MainLooper.waitFor(() -> VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList() != null);
        StudyGroup.study(activity, activity::displayNextExample);

        // the lesson's end lists its words; the next lesson is locked; the server got the word that needed tips
        assertTrue(ViewTree.texts(activity.findViewById(R.id.WordGroupHurdleScrollViewLayout))
                .containsAll(Arrays.asList(StudyGroup.WORDS)));
        TextView next = activity.findViewById(R.id.WordGroupWikiContinueDoExample);
        assertTrue(next.getText().toString().startsWith("下一课还没有解锁"));
        MainLooper.waitFor(() -> server.lastRequest("update_record_4_short_phrase") != null);
        assertEquals("[{\"word_topic_id\":\"11\",\"wrong_times\":\"1\"}]",
                server.lastRequest("update_record_4_short_phrase").params.get("topics"));

        next.performClick();
        StudyGroup.idle(1);
        assertTrue(activity.isFinishing());
    }
}
