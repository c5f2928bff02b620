/*
 * Checks the fight result screen, which is built only from state preset in the VSManager
 * singleton; no server is used. setUp signs in and matches through FightFixtures, loads the
 * problems and stores a won Result. Each test then builds ResultActivity to read that state. The
 * tests cover fighting again, a partner market that swaps the button for a prize-rules dialog,
 * that dialog after recreation, the record dialog, and an activity that closes when there is no
 * result.
 */
package com.cyvofen.client.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;

import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.client.fight.localbean.Answer;
import com.cyvofen.client.fight.localbean.Problem;
import com.cyvofen.client.fight.localbean.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Before
    public void setUp() {
        // Nothing else in setUp sets a candidate, so the rival named "Rival", checked after
        // fighting again, comes from this call.
        FightFixtures.signInAndMatch(RuntimeEnvironment.getApplication());
        VSManager manager = VSManager.getInstance();
        manager.setProblems(Problem.listFromNetwork(FightFixtures.problems()));
        // The Result takes two answers converted from their network form, the outcome WIN, a null,
        // the fight id "fight-1" and 0.
        manager.setResult(new Result(Answer.fromNetwork(FightFixtures.answer(1, 4000, 0, -1)),
                Answer.fromNetwork(FightFixtures.answer(0, 9000, -1, -1)), Result.WIN, null, "fight-1", 0));
    }

    @Test
    public void showsEachWordWithBothAnswersAndFightsAgain() {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // There is one row per problem from FightFixtures.problems(), so row 1 holds the second
        // word.
        assertEquals(2, list.getAdapter().getCount());
        list.layout(0, 0, 480, 800);
        TextView word = list.getAdapter().getView(1, null, list).findViewById(R.id.result_word);
        assertEquals("river", word.getText().toString());

        // Fighting again finishes the screen, raises fightAgain and clears the result. It keeps
        // the candidate, so the next fight is against the same rival.
        activity.findViewById(R.id.vs_again).performClick();
        assertTrue(activity.isFinishing());
        VSManager manager = VSManager.getInstance();
        assertTrue(manager.fightAgain);
        assertNull(manager.getResult());
        assertEquals("Rival", manager.getCandidateInfo().getBasicInfo().getDisplayName());
    }

    @Test
    public void thePartnerFightShowsItsPrizeRulesInsteadOfFightingAgain() {
        // A candidate with market "pizzahut" makes the screen relabel the again button to the
        // expected text and show prize rules in place of a new fight.
        VSManager.getInstance().getCandidateInfo().setMarket("pizzahut");
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("领取奖券", ((TextView) activity.findViewById(R.id.vs_again)).getText().toString());
        activity.findViewById(R.id.vs_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rules dialog is added to the framework fragment manager, not the support one, and it
        // has an empty tag.
        PizzaDialogFragment rules = (PizzaDialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertTrue(rules.isVisible());
        // Tapping the dialog's content removes it, and the result screen stays open.
        rules.getView().findViewById(R.id.dialog_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rules.isAdded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePrizeRulesCloseWhenTheScreenIsRecreated() {
        VSManager.getInstance().getCandidateInfo().setMarket("pizzahut");
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class).setup();
        controller.get().findViewById(R.id.vs_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the activity is destroyed and rebuilt, no rules fragment is restored under the
        // empty tag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void theRecordButtonShowsTheRecordDialog() {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        activity.findViewById(R.id.vs_show_score).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The record dialog lives in the support manager under "ShowScoreDialog". With no score
        // stored, its message is the expected no-record text.
        TextView message = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShowScoreDialog"))
                .getDialog().findViewById(android.R.id.message);
        assertEquals("还没有战绩", message.getText().toString());
    }

    @Test
    public void closesWithoutAResult() {
        // Without a result, the screen finishes while it is being created.
        VSManager.getInstance().setResult(null);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
