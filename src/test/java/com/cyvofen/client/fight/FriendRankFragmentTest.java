/*
 * Tests FriendRankFragment, hosted in android.R.id.content of a bare FragmentActivity, as it lists
 * the ranking returned by the server's rank call. rank() builds one row whose token and names all
 * come from a single name. The test expects two rows, with the self row shown under the player's
 * display name "Me" from FightFixtures rather than its server name. It also expects rank to be the
 * first server call.
 */
package com.cyvofen.client.fight;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.online.bs_fights.BBRankInfo;
import com.cyvofen.online.bs_fights.BBScore;
import com.cyvofen.online.bs_fights.BBUserBasicInfo;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FriendRankFragmentTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        FightFixtures.signInAndMatch(RuntimeEnvironment.getApplication());
    }

    private static BBRankInfo rank(int rank, String name, boolean self, int win, int lose) {
        BBRankInfo info = new BBRankInfo();
        // The token becomes "tok-" + name and both names use the name verbatim, so "Ann" gives
        // tok-Ann, Ann, Ann.
        info.basic_info = new BBUserBasicInfo("tok-" + name, name, name, null);
        info.is_self = self;
        info.score = new BBScore(win, lose);
        info.rank = rank;
        return info;
    }

    @Test
    public void listsTheFriendsRankingWithTheOwnRowUnderTheOwnName() throws Exception {
        server.answer("rank", Arrays.asList(rank(1, "Ann", false, 9, 1), rank(2, "whoever", true, 3, 4)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FriendRankFragment.newInstance()).commitNow();
        ListView list = (ListView) activity.findViewById(android.R.id.content).findViewById(R.id.friend_rank_list);
        // The adapter fills only when the rank reply arrives; await polls for up to about 5 s.
        FightFixtures.await(() -> list.getAdapter().getCount() == 2);

        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the is_self row, whose server name is "whoever". It must show "Me" with a lose
        // count of 4, taken from BBScore(3, 4).
        android.view.View self = list.getAdapter().getView(1, null, list);
        assertEquals("Me", ((TextView) self.findViewById(R.id.friend_nickname)).getText().toString());
        assertEquals("4", ((TextView) self.findViewById(R.id.friend_score_lose_count)).getText().toString());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) first.findViewById(R.id.friend_nickname)).getText().toString());
        assertEquals("rank", server.calls().get(0).method);
    }
}
