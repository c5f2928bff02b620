/*
 * Drives the fight flow from MainActivity against the local server, with the player signed in and
 * matched by FightFixtures and every media source reported as MediaInfo(2000, 0). The random test
 * launches with enrry 1 and chains MainActivity, FetchProblemActivity and VSActivity. It then
 * answers through the answer view and expects a win and a submit call for fight-r. The nearby test
 * launches with enrry 2, shows two candidates and one challenger, and picks Ann. It then expects
 * FetchProblemActivity with enrry 2 and VSManager holding fight-n and Ann. The last test queues no
 * random_match reply and expects a tip toast and a finished screen.
 */
package com.cyvofen.client.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvofen.client.fight.customview.MatchOptsView;
import com.cyvofen.client.fight.customview.VSAnswerView;
import com.cyvofen.client.fight.localbean.Result;
import com.cyvofen.online.bs_fights.BBCandidateInfo;
import com.cyvofen.online.bs_fights.BBFightShareInfo;
import com.cyvofen.online.bs_fights.BBMatchInfo;
import com.cyvofen.online.bs_fights.BBRandomMatchInfo;
import com.cyvofen.online.bs_fights.BBSubmitReply;
import com.cyvofen.online.bs_fights.BBUserBasicInfo;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        // The provider is consulted for every data source, so any media the screens load gets a
        // 2000 ms duration and no preparation delay without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        FightFixtures.signInAndMatch(RuntimeEnvironment.getApplication());
    }

    private static BBCandidateInfo rival(String name) {
        // The token is "tok-" + name; the nearby test relies on this when it compares tok-Bob and
        // tok-Ann.
        return new BBCandidateInfo(new BBUserBasicInfo("tok-" + name, name, name, null), 800, 3000, "CET4", 1, "none");
    }

    /**
     * Asserts that the captured Intent targets the given type, then builds and sets up that
     * activity from it, so each screen in the chain starts with the extras its predecessor set.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aRandomRivalsFightIsPlayedAndJudgedHere() throws Exception {
        BBRandomMatchInfo random = new BBRandomMatchInfo();
        random.matched = rival("Rival");
        random.problems = FightFixtures.problems();
        // The rival's answer is built with 1 and 9000 and the two details (0, -1) and (1, 0), one
        // for each problem.
        random.answer = FightFixtures.answer(1, 9000, -1, 0);
        random.fight_id = "fight-r";
        server.answer("random_match", random);
        BBSubmitReply reply = new BBSubmitReply();
        reply.prompt = "done";
        reply.share_info = new BBFightShareInfo();
        server.answer("submit", reply);

        MainActivity match = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("enrry", 1)).setup().get();
        FightFixtures.await(match::isFinishing);
        FetchProblemActivity fetch = next(match, FetchProblemActivity.class);
        // 4100 ms of shadow time lets the fetch screen's delayed steps run through to starting
        // VSActivity; FetchProblemActivityTest needs 3000 ms just to reach the download view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        VSActivity vs = next(fetch, VSActivity.class);
        assertEquals(1, vs.getIntent().getIntExtra("enrry", 0));

        VSAnswerView answerView = vs.findViewById(R.id.vs_answer);
        assertEquals("apple", ((TextView) answerView.getChildAt(0)).getText().toString());
        // Each tap is followed by 1000 ms of shadow time before the next one. The await then lets
        // the submit reply arrive and the screen close.
        answerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        answerView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        FightFixtures.await(vs::isFinishing);

        // both answered one right; the player was faster: a win
        assertEquals(Result.WIN, VSManager.getInstance().getResult().getRes());
        // Argument 1 of the submit call must be the fight id from the random_match reply, not the
        // fight-1 set by the fixture.
        assertEquals("fight-r", server.calls().stream().filter(c -> c.method.equals("submit"))
                .findFirst().get().args.get(1));
    }

    @Test
    public void aNearbyRivalPickedInTheGridIsMatched() throws Exception {
        BBMatchInfo open = new BBMatchInfo();
        open.candidates = Arrays.asList(rival("Ann"), rival("Bob"));
        // selected_me lists Bob as having chosen the player; the challenger list is asserted below
        // to hold exactly that one row.
        open.selected_me = Collections.singletonList("tok-Bob");
        server.answer("join", 1000);
        server.answer("match", open);

        MainActivity match = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("enrry", 2)).setup().get();
        MatchOptsView grid = match.findViewById(R.id.match_opts);
        FightFixtures.await(() -> grid.getAdapter().getCount() == 2);
        assertEquals(1, ((android.widget.ListView) match.findViewById(R.id.challenger_list)).getAdapter().getCount());

        BBMatchInfo paired = new BBMatchInfo();
        paired.matched = rival("Ann");
        paired.candidates = open.candidates;
        paired.fight_id = "fight-n";
        // This second match reply is queued before the tap, so the match call that follows the
        // pick can return Ann as matched on fight-n.
        server.answer("match", paired);
        // Position 0 is Ann, the first candidate; the status text must name her as soon as the
        // click returns.
        grid.performItemClick(null, 0, 0);
        assertEquals("等待 Ann 应战", ((TextView) match.findViewById(R.id.match_status)).getText().toString());
        // Extends the wait to at most ten await rounds, about 50 s, and stops as soon as the
        // screen finishes.
        for (int i = 0; i < 10 && !match.isFinishing(); i++) {
            FightFixtures.await(match::isFinishing);
        }

        Intent started = shadowOf(match).getNextStartedActivity();
        assertEquals(FetchProblemActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("enrry", 0));
        assertEquals("fight-n", VSManager.getInstance().getFightId());
        assertEquals("tok-Ann", VSManager.getInstance().getCandidateInfo().getBasicInfo().getToken());
        // the pick went to the server with the player
        @SuppressWarnings("unchecked")
        Map<Short, Object> select = (Map<Short, Object>) server.calls().stream()
                .filter(c -> c.method.equals("match")).reduce((a, b) -> b).get().args.get(0);
        assertTrue(select.get((short) 2).toString().contains("tok-Ann"));
    }

    @Test
    public void noRandomRivalClosesWithATip() throws Exception {
        // No random_match reply is queued, so the screen gets no rival and must close after
        // showing the tip.
        MainActivity match = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("enrry", 1)).setup().get();
        FightFixtures.await(match::isFinishing);
        assertEquals("暂时没有找到对手", ShadowToast.getTextOfLatestToast());
    }
}
