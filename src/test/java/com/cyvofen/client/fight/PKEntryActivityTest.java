/*
 * Tests PKEntryActivity against the local server after storing a signed-in user record and
 * clearing VSManager's user score. The first test queues a score with rank 12 and 7 wins and waits
 * for it to show. It checks that the score is copied into VSManager along with the player's
 * display name, and that the offline entry is invisible and does nothing without an address. It
 * also checks that the random entry launches MainActivity with enrry 1. The second test recreates
 * the screen, checks that exactly one PkEntryFragment exists and waits for the score to load
 * again.
 */
package com.cyvofen.client.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.online.bs_fights.BBScore;
import com.cyvofen.online.bs_fights.BBScoreInfo;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PKEntryActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        UserRecord record = new UserRecord();
        record.setToken("tok-me");
        record.setNickName("Me");
        AccountUtil.updateField(RuntimeEnvironment.getApplication(), record, "token");
        // Clearing the score means getUserScore below can only return what this test's user_score
        // reply set, not a value left by an earlier test.
        VSManager.getInstance().setUserScore(null);
    }

    @Test
    public void showsTheScoreFromTheServerAndStartsARandomMatch() throws Exception {
        BBScoreInfo score = new BBScoreInfo();
        score.rank = 12;
        score.vocabulary = 3500;
        score.book = "CET4";
        score.score = new BBScore(7, 2);
        server.answer("user_score", score);
        // The rank call also gets a reply, an empty list, so the screen receives an answer for it
        // too.
        server.answer("rank", Collections.emptyList());
        PKEntryActivity activity = Robolectric.buildActivity(PKEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKEntryActivity.class)).setup().get();
        TextView win = activity.findViewById(R.id.total_score_win);
        FightFixtures.await(() -> "7".equals(win.getText().toString()));
        // await returns silently on timeout, so this assertion is what fails the test if the score
        // never appears.
        assertEquals("7", win.getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.total_score_rank)).getText().toString());
        assertEquals(12, VSManager.getInstance().getUserScore().getRank());
        // "Me" is the nickname stored in the UserRecord during setUp.
        assertEquals("Me", VSManager.getInstance().getUserInfo().getBasicInfo().getDisplayName());
        // no offline PK address from the server: its entry stays hidden, and a tap on it does nothing
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.offline_match_container).getVisibility());
        activity.findViewById(R.id.offline_match_container).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.random_match_container).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("enrry", 0));
    }

    @Test
    public void aTurnOfTheScreenKeepsOneEntryPage() throws Exception {
        BBScoreInfo score = new BBScoreInfo();
        score.score = new BBScore(7, 2);
        server.answer("user_score", score);
        server.answer("rank", Collections.emptyList());
        ActivityController<PKEntryActivity> controller = Robolectric.buildActivity(PKEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKEntryActivity.class)).setup();
        // recreate() rebuilds the activity from its saved state. Counting PkEntryFragment
        // instances catches a second fragment added next to the restored one.
        controller.recreate();
        PKEntryActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PkEntryFragment).count());
        TextView win = activity.findViewById(R.id.total_score_win);
        FightFixtures.await(() -> "7".equals(win.getText().toString()));
    }
}
