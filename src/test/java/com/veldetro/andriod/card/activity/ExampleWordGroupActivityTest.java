package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.CustomProgressLinearLayout;
import com.veldetro.andriod.card.manage.ExamPatternManager;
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
    private static final int[] PICTURES = {R.id.ExamplePattern4ImageView1, R.id.ExamplePattern4ImageView2, R.id.ExamplePattern4ImageView3};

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
    public void keepsTheOtherPicturesShownWhenTheRightPictureIsPicked() {
        // the same lesson, each word asked as "pick the picture" (pattern 1)
        server.groups.putLesson(1, 0, StudyGroup.problems(server).replace("\"type_hint\":2", "\"type_hint\":1"));
        try {
            ExampleWordGroupActivity activity = StudyGroup.start(ExampleWordGroupActivity.class, 2, R.id.ExamplePattern4TextView);
            View card = StudyGroup.card(activity);
            ImageView[] pictures = new ImageView[3];
            for (int i = 0; i < pictures.length; i++) {
                pictures[i] = card.findViewById(PICTURES[i]);
            }
            int right = ExamPatternManager.getInstance().getCurProblemRecord().iAnswer;

            pictures[right].performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // the picked picture is dimmed, the other two stay fully shown
            for (int i = 0; i < pictures.length; i++) {
                assertEquals(i == right ? 64 : 255, pictures[i].getImageAlpha());
            }
        } finally {
            server.groups.putLesson(1, 0, StudyGroup.problems(server));
        }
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

    @Test
    public void fitsTheProgressBarToANewQuestionCount() {
        ExampleWordGroupActivity activity = StudyGroup.start(ExampleWordGroupActivity.class, 2);
        CustomProgressLinearLayout bar = activity.findViewById(R.id.ExamplePatternProgressView);
        bar.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();

        // 50 questions after the bar was laid out: every tile it draws ends inside it
        bar.setAllProgressCount(50);
        float end = StudyGroup.tilesEnd(bar::onDraw);
        assertTrue(bar.getWidth() > 0 && end > 0 && end <= bar.getWidth());
    }
}
