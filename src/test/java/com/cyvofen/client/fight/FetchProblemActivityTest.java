/*
 * Tests FetchProblemActivity after FightFixtures has signed the player in and matched a rival on
 * fight-1. The main test queues two problems and a true start reply, launches with enrry 2, checks
 * both nicknames and advances shadow time by 3 s. After waiting for the activity to finish, it
 * checks that VSActivity was launched with the same enrry and that VSManager holds both problems
 * in READY state. It also checks that the problem call went to /rpc/fights with the fight id and
 * the player's token cookie, and that a ready call was made. The second test clears the candidate
 * and expects the activity to finish at once.
 */
package com.cyvofen.client.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FetchProblemActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        FightFixtures.signInAndMatch(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fetchesTheProblemsGetsReadyAndStartsTheFight() throws Exception {
        server.answer("problem", FightFixtures.problems());
        server.answer("start", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FetchProblemActivity.class)
                .putExtra("enrry", 2);
        ActivityController<FetchProblemActivity> controller =
                Robolectric.buildActivity(FetchProblemActivity.class, intent).setup();
        FetchProblemActivity activity = controller.get();
        assertEquals("Me", ((TextView) activity.findViewById(R.id.match_me_nick)).getText().toString());
        assertEquals("Rival", ((TextView) activity.findViewById(R.id.match_part_nick)).getText().toString());

        // idleFor advances the paused main looper by 3000 ms and runs every delayed task due
        // within that time. After it, the download_problem view is expected to be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_problem).getVisibility());
        FightFixtures.await(activity::isFinishing);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VSActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("enrry", 0));
        assertEquals(2, VSManager.getInstance().getProblems().size());
        assertEquals("river", VSManager.getInstance().getProblems().get(1).getTitle());
        assertEquals(VSManager.VSState.READY, VSManager.getInstance().getState());

        // args.get(1) is the fight id set by signInAndMatch. get() throws if no problem call was
        // made, which fails the test.
        LocalThriftServer.Call problem = server.calls().stream()
                .filter(c -> c.method.equals("problem")).findFirst().get();
        assertEquals("/rpc/fights", problem.service);
        assertEquals("fight-1", problem.args.get(1));
        assertTrue(problem.cookie.contains("tok-me"));
        assertTrue(server.calls().stream().anyMatch(c -> c.method.equals("ready")));
    }

    @Test
    public void closesAtOnceWithoutARival() {
        // No server answers are queued in this test; with a null candidate, setup() alone is
        // expected to finish the activity.
        VSManager.getInstance().setCandidateInfo(null);
        FetchProblemActivity activity = Robolectric.buildActivity(FetchProblemActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
