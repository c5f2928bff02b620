/*
 * Shared fixture for the fight tests. signInAndMatch stores a user record with token tok-me,
 * resets the VSManager singleton, and then gives it the player and a rival matched on fight-1, so
 * every test that calls it starts from the same state. problems and answer build server replies,
 * and await polls a condition while running main-looper tasks.
 */
package com.cyvofen.client.fight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.localbean.UserBasicInfo;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.online.bs_fights.BBAnswer;
import com.cyvofen.online.bs_fights.BBAnswerDetail;
import com.cyvofen.online.bs_fights.BBOption;
import com.cyvofen.online.bs_fights.BBProblem;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A signed-in player matched online with a rival, and the two problems of their fight.
 */
final class FightFixtures {
    private FightFixtures() {
    }

    static void signInAndMatch(Context context) {
        UserRecord record = new UserRecord();
        record.setToken("tok-me");
        record.setNickName("me");
        AccountUtil.updateField(context, record, "token");
        VSManager manager = VSManager.getInstance();
        // reset runs before the setters; calling it after them would wipe the player and the match
        // just set.
        manager.reset();
        manager.setUserInfo(new UserInfo(new UserBasicInfo("tok-me", "Me", "me", null), 1, 7.0, "android"));
        manager.setMatched(new CandidateInfo(new UserBasicInfo("tok-rival", "Rival", "rival", null),
                1.5, 3000, "CET4", 1, "none"), "fight-1");
    }

    static List<BBProblem> problems() {
        // Each problem's answer is an index into its three options: 0 selects the first option for
        // apple, and 1 selects the second for river.
        return Arrays.asList(problem(11, "apple", 0), problem(12, "river", 1));
    }

    private static BBProblem problem(int id, String word, int answer) {
        BBProblem p = new BBProblem();
        p.topic_id = id;
        p.title = word;
        p.answer = answer;
        p.options = Arrays.asList(option("苹果"), option("河流"), option("书"));
        return p;
    }

    private static BBOption option(String mean) {
        BBOption o = new BBOption();
        o.mean_cn = mean;
        return o;
    }

    /**
     * Each result is paired with its index: answer(1, 9000, -1, 0) gives the details (0, -1) and
     * (1, 0) alongside 1 and 9000.
     */
    static BBAnswer answer(int correct, int ms, int... results) {
        BBAnswerDetail[] details = new BBAnswerDetail[results.length];
        for (int i = 0; i < results.length; i++) {
            details[i] = new BBAnswerDetail(i, results[i]);
        }
        return new BBAnswer(correct, ms, Arrays.asList(details));
    }

    /**
     * Runs at most 100 rounds of 50 ms, about 5 s, and returns silently on timeout, so callers
     * assert after it. Each round idles the main looper so replies posted from worker threads are
     * delivered.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
