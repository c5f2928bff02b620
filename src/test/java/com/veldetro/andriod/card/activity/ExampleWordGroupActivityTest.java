package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.veldetro.andriod.card.R;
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
        // the product's lessons: 0, the lesson the home leaves the user at; 1, the three words,
        // numbered 0, open to a user who has bought nothing (who may try 0 lessons); 2, locked
        server.groups.putLesson(0, 0, "[]");
        server.groups.putLesson(1, 0, StudyGroup.problems(server));
        server.groups.putLesson(2, 1, "[]");
    }

    @Test
    public void studiesTheLessonToItsEndAndSendsWhatWasWrong() {
        ExampleWordGroupActivity activity = StudyGroup.start(ExampleWordGroupActivity.class, 2);
        assertEquals("1", server.lastRequest("get_short_phrase_topics_by_group").params.get("group_ids"));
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
