/*
 * Checks how TopicStatus.fromEchoInfo turns a server echo into status flags. It reads the user's
 * game status, the option picked and the correct option, and for a failed user also what the
 * UserStatusTracker singleton has recorded. The echo helper builds the smallest EchoInfo these
 * rules read. The tracker is shared, so the second test feeds it statuses in order before each
 * call that depends on them.
 */
package com.cyvofen.gameshow.model;

import com.cyvofen.gameshow.topic.UserStatusTracker;
import com.cyvofen.online.hero_api.AnswerInfo;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.SysInfo;
import com.cyvofen.online.hero_api.TopicInfo;
import com.cyvofen.online.hero_api.UserInfo;
import com.cyvofen.online.hero_api.UserStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicStatusTest {

    /**
     * Builds an echo with empty sys info and topic info. A null picked leaves topic_info.answer
     * null, which is the no-answer case, and correct is then ignored.
     */
    private static EchoInfo echo(UserStatus user, Integer picked, int correct) {
        EchoInfo echo = new EchoInfo();
        echo.sys_info = new SysInfo();
        echo.user_info = new UserInfo();
        echo.user_info.status = user;
        echo.topic_info = new TopicInfo();
        if (picked != null) {
            echo.topic_info.answer = new AnswerInfo();
            echo.topic_info.answer.user_opt_index = picked;
            echo.topic_info.answer.correct_opt_index = correct;
        }
        return echo;
    }

    @Test
    public void aPlayerStillInTheGameIsJudgedByHisAnswer() {
        // An ongoing user with no answer stays pending. Equal indexes (2 and 2) give correct. A
        // winner who picked 1 when 2 was right is judged wrong, so a WIN status does not override
        // the answer.
        assertEquals(TopicStatus.FLAG_PENDING, TopicStatus.fromEchoInfo(echo(UserStatus.ONGOING, null, 0)).getStatus());
        assertEquals(TopicStatus.FLAG_CORRECT, TopicStatus.fromEchoInfo(echo(UserStatus.ONGOING, 2, 2)).getStatus());
        assertEquals(TopicStatus.FLAG_WRONG, TopicStatus.fromEchoInfo(echo(UserStatus.WIN, 1, 2)).getStatus());
    }

    @Test
    public void aPlayerOutOfTheGameMayBeRevivedOnlyIfHeFailedBefore() {
        // A failed user with no answer record gets the timeout and pending bits together, combined
        // with bitwise or.
        assertEquals(TopicStatus.FLAG_TIMEOUT | TopicStatus.FLAG_PENDING,
                TopicStatus.fromEchoInfo(echo(UserStatus.FAIL, null, 0)).getStatus());
        assertEquals(TopicStatus.FLAG_WRONG, TopicStatus.fromEchoInfo(echo(UserStatus.FAIL, 3, 2)).getStatus());

        // failing on this very topic, without an answer, ends the game
        UserStatusTracker.getInstance().updateStatus(UserStatus.ONGOING);
        // The tracker now holds ONGOING followed by FAIL, the sequence the next assertion relies
        // on.
        UserStatusTracker.getInstance().updateStatus(UserStatus.FAIL);
        assertEquals(TopicStatus.FLAG_WRONG, TopicStatus.fromEchoInfo(echo(UserStatus.FAIL, 0, 2)).getStatus());
        // having failed before, he watches and may be revived
        UserStatusTracker.getInstance().updateStatus(UserStatus.FAIL);
        // After a second FAIL update in a row, the same echo as above makes the status revivable.
        assertTrue(TopicStatus.fromEchoInfo(echo(UserStatus.FAIL, 0, 2)).isRevivable());
    }

    @Test(expected = IllegalStateException.class)
    public void aWinnerWithoutAnAnswerIsRefused() {
        // Nothing is asserted, so the test passes only if a WIN echo without an answer throws
        // IllegalStateException.
        TopicStatus.fromEchoInfo(echo(UserStatus.WIN, null, 0));
    }
}
