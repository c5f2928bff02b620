/*
 * Drives the PK entry screen under Robolectric against the local server stub that LocalServerTest
 * provides as `server`. setUp stores a signed-in account, clears the score cached in the VSManager
 * singleton and answers "rank" with an empty list. The test first answers "user_score" without
 * share info and checks that sharing is refused. It then checks that the rank tab hides the share
 * button. Finally it answers again with share info, resumes the activity and follows the share
 * dialog to the system chooser.
 */
package com.cyvofen.client.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.online.bs_fights.BBFightShareInfo;
import com.cyvofen.online.bs_fights.BBScore;
import com.cyvofen.online.bs_fights.BBScoreInfo;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PkEntryFragmentTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        // Stores a user record carrying a token, so the screen starts with an account signed in.
        UserRecord record = new UserRecord();
        record.setToken("tok-me");
        record.setNickName("Me");
        AccountUtil.updateField(RuntimeEnvironment.getApplication(), record, "token");
        // VSManager is a process-wide singleton, so a score left there by an earlier test would
        // satisfy the wait on the user score at once; clearing it makes that wait mean this test's
        // reply.
        VSManager.getInstance().setUserScore(null);
        // The rank tab has a reply ready when it is opened, even though the list is empty.
        server.answer("rank", Collections.emptyList());
    }

    /**
     * Builds a "user_score" reply: rank 3, book CET4 and a BBScore(5, 1). A null shareInfo gives
     * the state in which sharing is refused.
     */
    private static BBScoreInfo score(BBFightShareInfo shareInfo) {
        BBScoreInfo score = new BBScoreInfo();
        score.rank = 3;
        score.book = "CET4";
        score.score = new BBScore(5, 1);
        score.share_info = shareInfo;
        return score;
    }

    @Test
    public void sharesTheTotalScoreOnceTheServerGaveItsShareAddress() throws Exception {
        server.answer("user_score", score(null));
        ActivityController<PKEntryActivity> controller = Robolectric.buildActivity(PKEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKEntryActivity.class)).setup();
        PKEntryActivity activity = controller.get();
        // The reply is handled off the calling thread, so the test waits until VSManager holds the
        // score before touching the views.
        FightFixtures.await(() -> VSManager.getInstance().getUserScore() != null);
        TextView share = activity.findViewById(R.id.share_total_score);
        assertTrue(activity.findViewById(R.id.today_achieve).isSelected());

        // no share address from the server yet: a tap on share says so and opens nothing
        share.performClick();
        assertEquals(activity.getString(R.string.fight_cannot_share), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ShareTotalScoreDialog"));

        // the rank tab hides the share button, the score tab brings it back
        activity.findViewById(R.id.pk_rank).performClick();
        // The rank tab is page 1 of the pager, and the score tab is page 0.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.pk_rank).isSelected());
        assertEquals(View.GONE, share.getVisibility());
        activity.findViewById(R.id.today_achieve).performClick();
        assertEquals(View.VISIBLE, share.getVisibility());

        BBFightShareInfo shareInfo = new BBFightShareInfo();
        shareInfo.weixin_title = "PK with me";
        shareInfo.share_url_weixin = "http://share.example/score/3";
        server.answer("user_score", score(shareInfo));
        // The test waits for share info only after this pause and resume, so this is what makes
        // the screen fetch the score again and get the second reply with its share address.
        controller.pause().resume();
        FightFixtures.await(() -> VSManager.getInstance().getShareInfo() != null);
        share.performClick();
        // Fragment transactions run on the main looper, so the looper is idled before the dialog
        // is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ShareTotalScoreDialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // Clicks the first entry of the dialog's list; the assertions below expect that to start a
        // chooser for the share.
        alert.getListView().performItemClick(null, 0, 0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is weixin_title and share_url_weixin joined by a newline.
        assertEquals("PK with me\nhttp://share.example/score/3", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
