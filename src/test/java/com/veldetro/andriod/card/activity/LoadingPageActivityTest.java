/*
 * Tests where the loading page sends the user, based on the saved sign-in state. waitForNext
 * drives the main looper until the page starts another screen. The cases are: no user goes to the
 * intro, an account user goes to the new home, an old-style session goes to the main index, and
 * old mode goes to the tab home. A file placed where the app's folder belongs keeps the page
 * showing an error.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.home.player.HomeActivity;
import com.cyvofen.main.home.player.profile.ProfileViewModel;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.testing.ComposeTree;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingPageActivityTest {

    /**
     * Runs up to 200 rounds, each idling the looper and then sleeping 50 ms, so it gives up after
     * at least 10 s of real time. It returns the first started intent and consumes it, or null if
     * none appears.
     */
    static Intent waitForNext(LoadingPageActivity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void launcherShowsLoadingAndHandsOnToIntroducePageWithoutUser() throws Exception {
        // The intent the launcher sends: ACTION_MAIN in the LAUNCHER category.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingPageActivity.class);
        ActivityController<LoadingPageActivity> controller =
                Robolectric.buildActivity(LoadingPageActivity.class, launch).setup();
        LoadingPageActivity activity = controller.get();
        assertEquals("正在准备词库…",
                ((TextView) activity.findViewById(R.id.loading_page_status)).getText().toString());

        Intent next = waitForNext(activity);
        assertNotNull(next);
        assertEquals(LoadingPageActivity.INTRODUCE_PAGE, next.getComponent().getClassName());
        // The page finishes itself once it hands on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAccountUserGoesOnToTheHomeWithTheFetchHandedOn() throws Exception {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        // An account user, unlike SavedUser.save's session-only user in a later test.
        SavedUser.account("learner@example.com", "token42");
        // UserFetchActivity's way in, after fetching the user failed
        Intent fetch = new Intent(app, LoadingPageActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).putExtra(LoadingPageActivity.EXTRA_FETCH_USER, true);
        LoadingPageActivity activity = Robolectric.buildActivity(LoadingPageActivity.class, fetch).setup().get();

        Intent next = waitForNext(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The fetch extra and the FORWARD_RESULT flag are passed on; masking keeps only that
        // flag's bit from the intent's flags.
        assertTrue(next.getBooleanExtra(LoadingPageActivity.EXTRA_FETCH_USER, false));
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        // the home starts from that intent and shows its study button
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // One second of looper time lets the home reach the resumed state and draw its content.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Lifecycle.State.RESUMED, home.get().getLifecycle().getCurrentState());
        assertTrue(ComposeTree.texts(home.get()).contains(HomeActivity.STUDY));
        // close destroys the home, and the following idle runs whatever its teardown posted.
        home.close();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aUserOfTheOldSignInOnlyGoesOnToTheMainIndexItSignedInTo() throws Exception {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.save(app, "session42");
        LoadingPageActivity activity = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();

        Intent next = waitForNext(activity);
        // The old session leads to the main index, and the application keeps that session.
        assertEquals(LoadingPageActivity.MAIN_INDEX_PAGE, next.getComponent().getClassName());
        assertEquals("session42", app.getUserInfoSession());
        // Building the main index from the handed-on intent shows the saved user's name.
        MainIndexPageActivity index = Robolectric.buildActivity(MainIndexPageActivity.class, next).setup().get();
        assertEquals("reader@example.com",
                ((TextView) index.findViewById(R.id.settingUserNameTextView)).getText().toString());
    }

    @Test
    public void aUserBackInTheOldModeGoesOnToTheTabHome() throws Exception {
        SavedUser.account("learner@example.com", "token42");
        // The old-mode preference sends an account user to the tab home instead of HomeActivity.
        PrefsHelper.setBoolean(ProfileViewModel.KEY_OLD_MODE, true);
        LoadingPageActivity activity = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();

        assertEquals(LoadingPageActivity.MAIN_TAB_PAGE, waitForNext(activity).getComponent().getClassName());
    }

    @Test
    public void withoutRoomForTheWordFilesThePageStaysAndSaysWhy() throws Exception {
        // a file where the app's folder should be: nothing can be put there
        File folder = new File(ConstantsUtil.getSDAbsolutePath(), "cyvofen");
        folder.getParentFile().mkdirs();
        // createNewFile returns true only if nothing was at that path, so the folder cannot have
        // been created already.
        assertTrue(folder.createNewFile());
        LoadingPageActivity activity = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();
        // Polls for up to 100 rounds, at least 5 s, stopping once the progress bar is no longer
        // visible.
        for (int i = 0; i < 100 && activity.findViewById(R.id.loading_page_progress).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("存储卡不可用，无法准备词库",
                ((TextView) activity.findViewById(R.id.loading_page_status)).getText().toString());
        // No screen was started and the page stays open showing the message.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
