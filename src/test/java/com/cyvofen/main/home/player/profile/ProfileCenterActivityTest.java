/*
 * Drives the profile center screen under Robolectric against a local AppServer that answers
 * "/member/info". The helpers act on the Compose semantics tree. waitFor polls the rendered texts
 * while idling the main looper. type finds the node with a set-text action and invokes it. find
 * walks the view hierarchy to the Compose root. The first test goes back to the old mode, leaves a
 * blank "other" reason, and checks the analytics events, the toast and the hand-off to
 * MainTabActivity. The second checks only that the member badge appears when the server reports
 * VIP.
 */
package com.cyvofen.main.home.player.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.lifecycle.Lifecycle;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.MainTabActivity;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.testing.ComposeTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import analytics.AnalyticsTracker;
import appserver.AppServer;
import kotlin.jvm.functions.Function1;
import repository.ProfileRepository;

@RunWith(RobolectricTestRunner.class)
public class ProfileCenterActivityTest {

    /**
     * Polls up to 100 times with 20 ms sleeps, about two seconds, idling the main looper each
     * round so results posted to it get applied. The final assert prints the whole text list when
     * the text never shows.
     */
    private static void waitFor(ProfileCenterActivity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !ComposeTree.texts(activity).contains(text); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ComposeTree.texts(activity).toString(), ComposeTree.texts(activity).contains(text));
    }

    /** Types into the screen's one text field. */
    @SuppressWarnings("unchecked")
    private static void type(ProfileCenterActivity activity, String text) {
        // Only the first node with a set-text action is used, so the helper relies on the screen
        // having a single text field; if there is none it ends in an AssertionError.
        List<SemanticsNode> nodes = SemanticsOwnerKt.getAllSemanticsNodes(
                ((ViewRootForTest) find(activity.getWindow().getDecorView())).getSemanticsOwner(), true, true);
        for (SemanticsNode node : nodes) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> set =
                        node.getConfig().get(SemanticsActions.INSTANCE.getSetText());
                // Empty span and paragraph lists make a plain AnnotatedString. Idling afterwards
                // lets the new value settle before the next click reads it.
                set.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no text field");
    }

    /**
     * Depth-first search that returns the first view implementing ViewRootForTest, or null when
     * the subtree has none.
     */
    private static Object find(android.view.View view) {
        if (view instanceof ViewRootForTest) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Object found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void goingBackToTheOldModeAsksWhyAndKeepsTheChoice() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        // Every member-info request answers non-VIP, which the isVIP value of 0 asserted below
        // depends on.
        server.route("/member/info", request -> "{\"is_vip\": false}");
        UserRecord user = new UserRecord();
        user.setUser("learner@example.com");
        user.setToken("token");
        user.setNickName("小明");
        // This user's nickname is the first text waited for once the screen is up.
        ActivityGuard.getInstance().setCurrentUser(user);
        // The stored grade is what the screen is expected to show next to the nickname.
        PrefsHelper.putString(ProfileRepository.KEY_GRADE, "初中");

        ProfileCenterActivity activity = Robolectric.buildActivity(ProfileCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileCenterActivity.class)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        waitFor(activity, "小明");
        assertTrue(ComposeTree.texts(activity).contains("初中"));
        // This loop only sleeps and does not idle the looper, because it waits for the server to
        // record the request.
        for (int i = 0; i < 100 && server.lastRequest("/member/info") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(server.lastRequest("/member/info"));

        ComposeTree.click(activity, "返回旧版");
        // The confirm prompt is read from the activity itself, so the test does not repeat its
        // wording.
        waitFor(activity, activity.getBackModeMessage());
        ComposeTree.click(activity, "确定返回");
        waitFor(activity, "告诉我们返回的原因");
        // The old-mode flag is already stored once the reason sheet appears, before any reason is
        // submitted.
        assertTrue(PrefsHelper.getBoolean(ProfileViewModel.KEY_OLD_MODE));

        // The last reason takes free text; the user leaves only blanks, which are trimmed away.
        ComposeTree.click(activity, "○ 其他");
        type(activity, "   ");
        ComposeTree.click(activity, "提交");
        List<AnalyticsTracker.Event> events = AnalyticsTracker.events();
        Map<String, Object> submitted = null;
        Map<String, Object> reason = null;
        // All recorded events are scanned; if a name occurs more than once, the later event wins.
        for (AnalyticsTracker.Event event : events) {
            if (event.getName().equals("MineGameStudyBackToOldModeReasonSubmitClick")) submitted = (Map<String, Object>) event.getParams();
            if (event.getName().equals("feedback_reason")) reason = (Map<String, Object>) event.getParams();
        }
        // The label and dash remain with nothing after the dash, because the three typed spaces
        // were trimmed to empty.
        assertEquals("其他-", submitted.get("ReasonInfo"));
        assertEquals(0, submitted.get("isVIP"));
        // The free-text reason is reported at index 5 in the separate feedback event.
        assertEquals(5, reason.get("index"));
        assertEquals("您可随时再次体验新版（底部点击「我」一下拉找到「体验新版」）",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // One more idle lets the dismissed sheet leave the semantics tree before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(ComposeTree.texts(activity).contains("告诉我们返回的原因"));
        // and on to the tab home, the old mode
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMemberBadgeShowsWhatTheServerSaidOnTheFirstVisit() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.route("/member/info", request -> "{\"is_vip\": true}");
        // Signs in through the SavedUser helper without setting a nickname or grade, so only the
        // badge is checked.
        SavedUser.account("member@example.com", "token");

        ProfileCenterActivity activity = Robolectric.buildActivity(ProfileCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileCenterActivity.class)).setup().get();
        // waitFor is the assertion here: the test fails if the member text does not appear within
        // about two seconds.
        waitFor(activity, "会员");
    }
}
