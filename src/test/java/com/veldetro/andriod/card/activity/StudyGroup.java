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
 * A group of two words, each asked as "pick the meaning" (pattern 2), as the group task leaves it
 * in ExamPatternManager; and the answer a user gives on a study screen: a wrong meaning first
 * (the tips page opens), back to the word, then the right one.
 */
final class StudyGroup {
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

    /** Signs in, loads the group and starts the screen as the home screen does. */
    static <T extends Activity> T start(Class<T> screen) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.signIn(app, "token");
        ExamPatternManager manager = ExamPatternManager.getInstance();
        manager.changeSyudyMode();
        manager.getOneGroupProblemInfoRecordArrayList().add(word(11, "apple"));
        manager.getOneGroupProblemInfoRecordArrayList().add(word(12, "river"));
        manager.setiCurExampleIndex(0);
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        idle(3);
        return activity;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * On the first word: a wrong meaning, then back from the tips page (swipe), then the right one;
     * the word is done, with its error, and not counted as known at first sight.
     */
    static void answerWrongThenRight(Activity activity, Consumer<Boolean> swipe) {
        assertEquals("apple", ((TextView) activity.findViewById(R.id.ExamplePattern2TextView)).getText().toString());
        ExamPatternManager manager = ExamPatternManager.getInstance();
        OneProblemInfoRecord apple = manager.getOneGroupProblemInfoRecordArrayList().get(0);

        activity.findViewById(R.id.ExamplePattern2Button3).performClick();
        idle(2);
        assertEquals(1, apple.getiCurExampleDoErrorCount());
        assertTrue(VeldetroApplication.getInstance().isbPreExampleIsWiki());
        assertFalse(apple.isbDoFinish());

        swipe.accept(true);
        idle(3);
        assertFalse(VeldetroApplication.getInstance().isbPreExampleIsWiki());
        View right = activity.findViewById(R.id.ExamplePattern1View2).findViewById(R.id.ExamplePattern2Button1);
        right.performClick();
        idle(3);
        assertTrue(apple.isbDoFinish());
        assertFalse(manager.isCurRight());
        assertEquals(1, manager.getiOneGroupProblemNotStudyCount());
    }
}
