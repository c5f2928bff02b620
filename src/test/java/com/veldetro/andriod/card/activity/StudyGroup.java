package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * A group of three words, each asked as "pick the meaning" (pattern 2), as the group task leaves it
 * in ExamPatternManager; and the answers a user gives on a study screen: a wrong meaning on the
 * first word (the tips page opens), back to the word, then the right one; the right one on the others.
 */
final class StudyGroup {
    static final String[] WORDS = {"apple", "river", "cloud"};

    private StudyGroup() {
    }

    private static OneProblemInfoRecord word(int topicId, String word) {
        OneProblemInfoRecord record = new OneProblemInfoRecord();
        record.setTopic_id(topicId);
        record.setType_hint(2);
        record.setbDataNeedUpdate(false);
        ExampleRecord example = new ExampleRecord();
        example.setExampleID(topicId);
        example.setStrWord(word);
        example.setStrWordMean("n. " + word);
        example.setStrSentence("The " + word + " is here.");
        record.setExampleRecord(example);
        record.strSelectAnswerList.addAll(Arrays.asList("n. " + word, "n. book", "n. cat", "n. sky"));
        record.iAnswer = 0;
        return record;
    }

    /**
     * Signs in, leaves the application as the old home's displayExampleActivityPage(mode) does, loads
     * the group and starts the screen with the home's intent.
     */
    static <T extends Activity> T start(Class<T> screen, int mode) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.signIn(app, "token");
        app.setbAutoPlayMode(false);
        app.setiStudyType(0);
        app.setiStudyMode(mode);
        app.setbScrollEventMove(true);
        ExamPatternManager.getInstance().setbIsWordFriendMode(false);
        app.setbExamplaeActivityDisplayAdFinish(false);
        app.setbExampleActivityFitsrtRunbleSuccess(false);
        for (int i = 0; i < WORDS.length; i++) {
            ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().add(word(11 + i, WORDS[i]));
        }
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        idle(3);
        return activity;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static View card(Activity activity) {
        return activity.findViewById(R.id.ExamplePatternLayout);
    }

    /**
     * The whole group: on the first word a wrong meaning, then back from the tips page (swipe), then
     * the right one (done, with its error, not known at first sight); the right meaning on the others.
     */
    static void study(Activity activity, Consumer<Boolean> swipe) {
        ExamPatternManager manager = ExamPatternManager.getInstance();
        OneProblemInfoRecord apple = manager.getOneGroupProblemInfoRecordArrayList().get(0);
        assertEquals("apple", ((TextView) card(activity).findViewById(R.id.ExamplePattern2TextView)).getText().toString());

        card(activity).findViewById(R.id.ExamplePattern2Button3).performClick();
        idle(2);
        assertEquals(1, apple.getiCurExampleDoErrorCount());
        assertTrue(VeldetroApplication.getInstance().isbPreExampleIsWiki());
        assertFalse(apple.isbDoFinish());

        swipe.accept(true);
        idle(3);
        assertFalse(VeldetroApplication.getInstance().isbPreExampleIsWiki());
        for (String word : WORDS) {
            assertEquals(word, ((TextView) card(activity).findViewById(R.id.ExamplePattern2TextView)).getText().toString());
            card(activity).findViewById(R.id.ExamplePattern2Button1).performClick();
            idle(3);
        }
        assertTrue(apple.isbDoFinish());
        assertTrue(apple.isbGetTips());
        assertEquals(0, manager.getiOneGroupProblemNotStudyCount());
    }
}
