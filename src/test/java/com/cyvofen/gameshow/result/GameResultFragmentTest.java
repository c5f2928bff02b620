/*
 * Hosts GameResultFragment for a win and for a loss and finds its views by their text. The winner
 * sees the prize and the winner count, and the exit button finishes the host activity. Only the
 * loser is offered another round.
 */
package com.cyvofen.gameshow.result;

import android.support.v4.app.FragmentActivity;

import com.cyvofen.gameshow.Screens;
import com.cyvofen.gameshow.ShowServer;
import com.cyvofen.gameshow.model.GameResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameResultFragmentTest {

    @Before
    public void setUp() {
    }

    /**
     * Both tests use the same winner count and prize and differ only in the win flag, so any
     * difference on screen comes from that flag.
     */
    private static GameResult result(boolean win) {
        GameResult result = new GameResult();
        result.win = win;
        result.winner = 3;
        result.prize = "88";
        return result;
    }

    @Test
    public void showsTheWinnersShareAndLeavesTheShow() {
        GameResultFragment fragment = GameResultFragment.newInstance(result(true));
        FragmentActivity activity = Screens.host(fragment);
        // The prize "88" is shown as "¥88" and the count 3 as "3 人获奖", so the fragment adds the
        // sign and the words around the number itself.
        assertNotNull(Screens.withText(fragment.getView(), "¥88"));
        assertNotNull(Screens.withText(fragment.getView(), "3 人获奖"));
        assertNull(Screens.withText(fragment.getView(), "再来一局"));

        Screens.withText(fragment.getView(), "退出").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offersAnotherRoundToALoser() {
        GameResultFragment fragment = GameResultFragment.newInstance(result(false));
        Screens.host(fragment);
        assertNotNull(Screens.withText(fragment.getView(), "再来一局"));
    }
}
