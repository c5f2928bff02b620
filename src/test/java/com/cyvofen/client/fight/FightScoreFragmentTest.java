/*
 * Tests PKEntryActivity's score display and its offline PK entry against the local server. setUp
 * stores the signed-in user and queues a user_score with rank 3 and score (5, 1), plus an empty
 * rank list. tearDown clears OfflinePkLoader's static cachedUrl through reflection. The test first
 * starts the screen with no PK address and checks that the offline entry opens nothing while the
 * nearby entry opens MainActivity. It then queues get_pk_address, starts a second screen and
 * checks that the offline entry becomes visible and opens BczWebActivity on the returned URL.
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
import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.online.bs_fights.BBScore;
import com.cyvofen.online.bs_fights.BBScoreInfo;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FightScoreFragmentTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        UserRecord record = new UserRecord();
        record.setToken("tok-me");
        record.setNickName("Me");
        AccountUtil.updateField(RuntimeEnvironment.getApplication(), record, "token");
        BBScoreInfo score = new BBScoreInfo();
        score.rank = 3;
        score.score = new BBScore(5, 1);
        server.answer("user_score", score);
        server.answer("rank", Collections.emptyList());
    }

    @After
    public void tearDown() throws Exception {
        // the address is kept for the process: the next test's process starts without it
        Field cached = OfflinePkLoader.class.getDeclaredField("cachedUrl");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private PKEntryActivity start() {
        return Robolectric.buildActivity(PKEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKEntryActivity.class)).setup().get();
    }

    @Test
    public void opensTheOfflinePkOnceTheServerGivesItsAddressAndMatchesThePlayersNearby() throws Exception {
        PKEntryActivity first = start();
        TextView win = first.findViewById(R.id.total_score_win);
        // Waits until the win count shows 5, the first value of BBScore(5, 1), so the user_score
        // reply has been applied before the nickname is checked.
        FightFixtures.await(() -> "5".equals(win.getText().toString()));
        assertEquals("Me", ((TextView) first.findViewById(R.id.total_score_nickname)).getText().toString());
        // no address yet: the offline entry stays hidden and a tap on it opens nothing
        first.findViewById(R.id.offline_match_container).performClick();
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.adjacent_match_container).performClick();
        Intent match = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), match.getComponent().getClassName());
        // The nearby entry passes enrry 2, while PKEntryActivityTest shows the random entry
        // passing 1.
        assertEquals(2, match.getIntExtra("enrry", 0));

        // This reply is queued only after the first screen started, so the first screen ran
        // without an address. The await below waits for the second screen's asynchronous reply to
        // make the entry visible.
        server.answer("get_pk_address", "http://pk.example/offline");
        PKEntryActivity second = start();
        View offline = second.findViewById(R.id.offline_match_container);
        FightFixtures.await(() -> offline.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, offline.getVisibility());
        offline.performClick();
        Intent web = shadowOf(second).getNextStartedActivity();
        assertEquals(BczWebActivity.class.getName(), web.getComponent().getClassName());
        // default_url is the same key BczWebActivityTest puts in its Arguments bundle for the page
        // to load.
        assertEquals("http://pk.example/offline", web.getStringExtra("default_url"));
    }
}
