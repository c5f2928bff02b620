/*
 * Tests the word-friend group screen against the local server's group routes, with problems built
 * by StudyGroup. One test rewrites the problems into picture-choice questions and taps a wrong
 * picture. Another studies the whole group and checks that the check-in screen starts and the
 * answers are batch-sent. The third checks that the progress bar fits a new count after layout.
 * The server is shared by all three tests, so the class setup and the picture test's finally block
 * restore the default problems.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.CustomWordFriendProgressLinearLayout;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ExampleWordFriendGroupActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        // Default problems that the study and progress tests expect.
        server.groups.putWordFriends(StudyGroup.problems(server));
    }

    @Test
    public void aWrongPictureLeavesTheOtherPicturesShown() {
        // the group's words asked as "pick the word's picture" (67), the other words' pictures as the wrong choices
        server.groups.putWordFriends(StudyGroup.problems(server).replace("\"type_hint\":2", "\"type_hint\":67")
                .replaceAll("\\{\"topic_id\":(\\d+),\"word\"", "{\"topic_id\":$1,\"cropped_image\":\"/img/$1.jpg\",\"word\""));
        // The regex adds a cropped_image path built from each topic id, so topic 11 gets
        // "/img/11.jpg". The finally block restores the default problems even if an assertion
        // fails.
        try {
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
            VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
            SavedUser.signIn(app, "token");
            // Every application and ExamPatternManager setting the screen reads is set explicitly,
            // so values from another test do not carry over.
            app.setbAutoPlayMode(false);
            app.setiStudyType(0);
            app.setiStudyMode(4);
            app.setbScrollEventMove(true);
            ExamPatternManager.getInstance().setbIsWordFriendMode(false);
            app.setbExamplaeActivityDisplayAdFinish(false);
            app.setbExampleActivityFitsrtRunbleSuccess(false);
            ExampleWordFriendGroupActivity activity = Robolectric.buildActivity(ExampleWordFriendGroupActivity.class,
                    new Intent(app, ExampleWordFriendGroupActivity.class)).setup().get();
            // Each poll runs pending downloads until the first card shows apple and downloading is
            // over.
            MainLooper.waitFor(() -> {
                StudyGroup.runDownloads(app);
                TextView word = activity.findViewById(R.id.ExamplePattern11TextView);
                return word != null && "apple".contentEquals(word.getText()) && !app.isbDownloading();
            });
            StudyGroup.idle(3);

            // three pictures: a wrong one tapped is dimmed, the other two stay fully shown
            int[] ids = {R.id.ExamplePattern11ImageView1, R.id.ExamplePattern11ImageView2, R.id.ExamplePattern11ImageView3};
            ImageView[] pictures = new ImageView[ids.length];
            for (int i = 0; i < ids.length; i++) {
                pictures[i] = activity.findViewById(ids[i]);
            }
            // iAnswer is the index of the right picture, so adding 1 mod 3 gives a wrong one:
            // answer 2 gives index 0.
            int wrong = (ExamPatternManager.getInstance().getCurProblemRecord().iAnswer + 1) % ids.length;
            pictures[wrong].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < ids.length; i++) {
                // The tapped wrong picture is dimmed to alpha 64, and the others keep full alpha
                // 255.
                assertEquals("picture " + i, i == wrong ? 64 : 255, pictures[i].getImageAlpha());
            }
        } finally {
            server.groups.putWordFriends(StudyGroup.problems(server));
        }
    }

    @Test
    public void studiesTheGroupToItsEndThenChecksIn() {
        // StudyGroup starts the screen in mode 4 and answers every word; displayNextExample is
        // passed in to move from tips pages back to cards.
        ExampleWordFriendGroupActivity activity = StudyGroup.start(ExampleWordFriendGroupActivity.class, 4);
        StudyGroup.study(activity, activity::displayNextExample);

        // the group is done: the check-in opens, the screen leaves, the answers went to the server
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The batch is sent after the screen finishes, so poll for it.
        MainLooper.waitFor(() -> server.lastRequest("batch_update_done_score") != null);
        String sent = server.lastRequest("batch_update_done_score").params.get("arr_done_record");
        // arr_done_record is JSON text; the check needs both the first and the last topic id in
        // it.
        assertTrue(sent, sent.contains("\"word_topic_id\":\"11\"") && sent.contains("\"word_topic_id\":\"13\""));
    }

    @Test
    public void fitsTheProgressBarToANewWordCount() {
        ExampleWordFriendGroupActivity activity = StudyGroup.start(ExampleWordFriendGroupActivity.class, 4);
        CustomWordFriendProgressLinearLayout bar = activity.findViewById(R.id.ExamplePatternProgressView);
        // Forcing the bar visible and idling lets it be laid out with a real width before the
        // count changes.
        bar.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();

        // 50 words after the bar was laid out: every tile it draws ends inside it
        bar.setAllProgressCount(50);
        float end = StudyGroup.tilesEnd(bar::onDraw);
        // Both values must be positive, so an empty draw or an unmeasured bar cannot pass the
        // width check.
        assertTrue(bar.getWidth() > 0 && end > 0 && end <= bar.getWidth());
    }
}
