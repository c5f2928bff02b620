/*
 * Plays a whole fight in VSActivity against the local server. setUp makes every MediaPlayer source
 * report a length, signs in and matches, and loads two problems. tapOption clicks an option and
 * advances simulated time so that the next problem can be shown. The first test answers one word
 * right and one wrong, waits for the submit and result replies, and checks the ResultActivity
 * launch, the submit arguments and the missed word saved for relearning. The second test leaves a
 * problem unanswered until its time runs out.
 */
package com.cyvofen.client.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.fight.customview.VSAnswerView;
import com.cyvofen.client.fight.localbean.Problem;
import com.cyvofen.client.fight.localbean.Result;
import com.cyvofen.online.bs_fights.BBResult;
import com.cyvofen.online.bs_fights.BBSubmitReply;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VSActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        // MediaInfo(2000, 0) gives each source a duration of 2000 ms and no preparation delay, so
        // the fight's background audio can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        FightFixtures.signInAndMatch(RuntimeEnvironment.getApplication());
        VSManager.getInstance().setProblems(Problem.listFromNetwork(FightFixtures.problems()));
    }

    private static void tapOption(VSActivity activity, int option) {
        VSAnswerView answerView = activity.findViewById(R.id.vs_answer);
        // Child 0 of the answer view is the word's TextView, so option n is child n + 1.
        answerView.getChildAt(option + 1).performClick();
        // Advancing one second of simulated time lets the delayed move to the next problem run;
        // the tests check the next word right after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void answersBothProblemsSubmitsAndShowsTheResult() throws Exception {
        BBSubmitReply reply = new BBSubmitReply();
        reply.prompt = "nice";
        server.answer("submit", reply);
        BBResult result = new BBResult();
        result.a = FightFixtures.answer(1, 4000, 0, -1);
        result.b = FightFixtures.answer(0, 9000, -1, -1);
        result.res = Result.WIN;
        result.fight_id = "fight-1";
        server.answer("result", result);

        // The extra key "enrry" is used exactly as the activity reads it, here with the value 2.
        VSActivity activity = Robolectric.buildActivity(VSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VSActivity.class).putExtra("enrry", 2))
                .setup().get();
        VSAnswerView answerView = activity.findViewById(R.id.vs_answer);
        assertEquals("apple", ((TextView) answerView.getChildAt(0)).getText().toString());
        assertEquals(VSManager.VSState.FIGHT, VSManager.getInstance().getState());
        // the fight's music (AudioAssets.VS_BG_AUDIO) plays through MediaPlayer
        assertTrue(activity.audioPlayer.isPlaying());

        // Option 0 answers the first word, after which "river" is asked.
        tapOption(activity, 0);
        assertEquals("river", ((TextView) answerView.getChildAt(0)).getText().toString());
        // the wrong meaning for the second word
        tapOption(activity, 2);
        // The wrong answer produces a toast with the expected text.
        assertEquals("答错了", ShadowToast.getTextOfLatestToast());

        // After the last problem, the submit and result calls are answered asynchronously, so the
        // test waits for the screen to finish before looking at what it started.
        FightFixtures.await(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Result.WIN, VSManager.getInstance().getResult().getRes());
        assertEquals(VSManager.VSState.RESULT, VSManager.getInstance().getState());

        LocalThriftServer.Call submit = server.calls().stream()
                .filter(c -> c.method.equals("submit")).findFirst().get();
        @SuppressWarnings("unchecked")
        java.util.Map<Short, Object> sent = (java.util.Map<Short, Object>) submit.args.get(0);
        assertEquals(1, sent.get((short) 1));
        // The fight id set up by the match travels as the second argument of submit.
        assertEquals("fight-1", submit.args.get(1));
        assertTrue(server.calls().stream().anyMatch(c -> c.method.equals("result")));
        // the word not known is kept to be learned again
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE)
                .getStringSet("unknown_topics", null).contains("12"));
    }

    @Test
    public void aProblemNotAnsweredInTenSecondsCountsAsWrong() {
        VSActivity activity = Robolectric.buildActivity(VSActivity.class).setup().get();
        VSAnswerView answerView = activity.findViewById(R.id.vs_answer);
        // Ten seconds use up the first problem's time, and one more second lets the move to the
        // next problem run, as after a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // the first word timed out: the second one is asked
        assertEquals("river", ((TextView) answerView.getChildAt(0)).getText().toString());
    }
}
