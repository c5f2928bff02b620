/*
 * Reaches each part of the tab home the way a user does: from the launcher, through the personal
 * panel or a tab, to the screen that opens. startFromTheLauncher sets up a saved session, a
 * current user and old mode, then builds the tab home from the intent the launcher starts. The
 * helpers openPanel, tap and openPage supply what Robolectric does not. They step the drawer
 * animation, wait out the one-tap-per-second limit on rows, and hand back the intent each tap
 * starts. Each test queues server replies before launch, because the screens request their data as
 * they open.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.client.fight.PKEntryActivity;
import com.cyvofen.client.fight.PKListActivity;
import com.cyvofen.client.friend.FriendFixtures;
import com.cyvofen.main.home.player.profile.ProfileViewModel;
import com.cyvofen.main.phrasetraining.activity.PhraseGroupActivity;
import com.cyvofen.main.settings.base.SettingsActivity;
import com.cyvofen.main.settings.base.SettingsActivityTest;
import com.cyvofen.main.settings.single.SingleSettingFragmentActivity;
import com.cyvofen.main.settings.usercenter.UserCenterActivity;
import com.cyvofen.main.wordlist.activity.WordListActivity;
import com.cyvofen.online.bcz_system_api.BczVersionInfo;
import com.cyvofen.online.user_study_api.UserAchievement;
import com.cyvofen.online.user_study_api.UserCollectWordV2;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.activity.LoadingPageActivity;
import com.veldetro.andriod.card.testing.LocalServerTest;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.testing.ViewTree;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each job of the tab home's panel and tabs, reached as a user reaches it: from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest extends LocalServerTest {

    /** A user who signed in before and went back to the old mode: the launcher opens the tab home. */
    private MainTabActivity startFromTheLauncher() throws Exception {
        // The saved session, the current user and the old-mode flag are all written before the
        // launcher is built, because the launcher chooses its next screen from them.
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.save(app, "session21");
        UserRecord user = new UserRecord();
        user.setToken("token-21");
        user.setUser("reader@example.com");
        user.setNickName("Cat");
        ActivityGuard.getInstance().setCurrentUser(user);
        PrefsHelper.setBoolean(ProfileViewModel.KEY_OLD_MODE, true);
        LoadingPageActivity launcher = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();
        // The launcher starts its next screen asynchronously. peek waits without taking the
        // intent, so getNextStartedActivity on the next line still finds it.
        MainLooper.awaitTrue(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainTabActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The learn tab's avatar slides the personal panel in (Robolectric draws no frames: the test moves it on). */
    private static View openPanel(MainTabActivity home) {
        home.findViewById(R.id.user_image_click_region).performClick();
        DrawerLayout drawer = home.findViewById(R.id.main_tab_drawer);
        // the drawer slides a step each frame drawn
        MainLooper.waitFor(() -> {
            // computeScroll advances the open animation by one step, which the wait repeats until
            // the drawer reports that it is open.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        return home.findViewById(R.id.main_tab_personal_panel);
    }

    /** Taps the view, or the row holding it (rows take one tap a second), and gives the screen it started. */
    private static Intent tap(Activity from, View view) {
        // The search climbs from the view to the nearest ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // The clock is moved on by one second first, so that a tap made soon after the previous
        // one is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started no activity.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent tap(Activity from, View root, String text) {
        // The view is found by its displayed text through the settings test's helper, and then
        // tapped as above.
        return tap(from, SettingsActivityTest.text(root, text));
    }

    /** The panel's row that opens one settings page in a screen of its own, and that screen. */
    private static SingleSettingFragmentActivity openPage(MainTabActivity home, String row) {
        Intent intent = tap(home, openPanel(home), row);
        // The row's intent is built into a SingleSettingFragmentActivity, so each caller receives
        // that page ready to use.
        return Robolectric.buildActivity(SingleSettingFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void thePanelShowsTheUsersNumbersAndItsSettingsRowOpensTheSettingsAndTheirAboutPage() throws Exception {
        UserAchievement done = new UserAchievement();
        done.total_daka_days = 12;
        done.word_done_count = 340;
        // Each figure is queued before launch: 12 days, 340 words, 25 credits and a pending new
        // version.
        server.answer("get_achievement", done);
        server.answer("get_credit", 25);
        BczVersionInfo version = new BczVersionInfo();
        version.has_new_version = true;
        server.answer("check_new_version", version);
        MainTabActivity home = startFromTheLauncher();

        View panel = openPanel(home);
        TextView days = panel.findViewById(R.id.daycount);
        // The panel fills in asynchronously, so the test waits for the day count before reading
        // the other figures.
        MainLooper.waitFor(() -> "12".contentEquals(days.getText()));
        assertEquals("340", ((TextView) panel.findViewById(R.id.wordcount)).getText().toString());
        assertTrue(ViewTree.texts(panel).containsAll(Arrays.asList("Cat", "我的铜板", "25")));

        Intent settings = tap(home, panel, "设置");
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        TextView title = page.findViewById(android.R.id.title);
        assertEquals("设置", title.getText().toString());
        // The about page replaces the content in the same activity, so the same title view now
        // shows its name.
        tap(page, page.getWindow().getDecorView(), "关于我们");
        assertEquals("关于我们", title.getText().toString());
        View upgrade = SettingsActivityTest.text(page.getWindow().getDecorView(), "发现新版本，点击更新");
        MainLooper.waitFor(upgrade::isShown);
        // The update notice must come from an actual check_new_version call to the server.
        assertTrue(server.calls().stream().anyMatch(call -> call.method.equals("check_new_version")));
    }

    @Test
    public void theHeaderOpensTheUserCenterWhereTheNicknameChangesButNotToABlankOne() throws Exception {
        MainTabActivity home = startFromTheLauncher();
        Intent intent = tap(home, openPanel(home).findViewById(R.id.header));
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();

        tap(center, center.getWindow().getDecorView(), "Cat");
        EditText nickname = center.findViewById(R.id.nickname_edit);
        // A nickname of only spaces counts as blank and is rejected with a warning toast.
        nickname.setText("  ");
        center.findViewById(R.id.save).performClick();
        assertEquals(center.getString(R.string.user_center_nickname_empty_warn), ShadowToast.getTextOfLatestToast());

        nickname.setText("Kitty");
        center.findViewById(R.id.save).performClick();
        // told once the record and the user info file are written (the test ends after the app's writes)
        MainLooper.waitFor(() -> center.getString(R.string.user_center_update_info_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Kitty", ActivityGuard.getInstance().getCurrentUser().getNickName());
        // The server must receive the new nickname as the single argument of the first
        // update_nickname call.
        assertEquals(Collections.<Object>singletonList("Kitty"), server.calls().stream()
                .filter(call -> call.method.equals("update_nickname")).findFirst().get().args);
    }

    @Test
    public void theFeedbackRowOpensTheFeedbackPage() throws Exception {
        MainTabActivity home = startFromTheLauncher();
        SingleSettingFragmentActivity page = openPage(home, "意见反馈/给个好评");
        // The page's show_new view starts a web screen whose title extra names the feedback page.
        Intent web = tap(page, page.findViewById(R.id.show_new));
        assertEquals(BczWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("意见反馈", web.getStringExtra("title"));
    }

    @Test
    public void theFavouritesRowListsTheCollectedWords() throws Exception {
        UserCollectWordV2 word = new UserCollectWordV2();
        word.book_id = 3;
        word.topic_id = 11;
        word.created_at = 1000;
        // The server lists one collected word, topic 11 from book 3.
        server.answer("get_all_collect_words_v2", Collections.singletonList(word));
        MainTabActivity home = startFromTheLauncher();
        ContentValues entry = new ContentValues();
        entry.put("topic_id", 11);
        entry.put("word", "zebra");
        entry.put("mean_cn", "n. 斑马");
        // The word's text comes from the local dictionary, so a row for topic 11 is inserted
        // through the content resolver.
        home.getContentResolver().insert(DatabaseContract.Dictionary.CONTENT_URI, entry);

        SingleSettingFragmentActivity page = openPage(home, "我的收藏");
        Intent open = tap(page, page.findViewById(R.id.icon));
        assertEquals(WordListActivity.class.getName(), open.getComponent().getClassName());
        WordListActivity list = Robolectric.buildActivity(WordListActivity.class, open).setup().get();
        ListView rows = list.findViewById(R.id.wordlist_list);
        MainLooper.waitFor(() -> rows.getAdapter().getCount() == 1);
        // Each row's text is the word, two spaces and its meaning, which here is "zebra  n. 斑马".
        assertEquals("zebra  n. 斑马", rows.getAdapter().getItem(0).toString());
    }

    @Test
    public void theReviewTabOpensThePhraseCoursesAndTheLearnTabPutsTheTabBarBack() throws Exception {
        // phrase training is offered to users of type 16
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 16);
        MainTabActivity home = startFromTheLauncher();
        home.findViewById(R.id.main_tab_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the review tab the tab bar takes the C63 colour, and the review tab is marked as
        // selected.
        assertEquals(home.getResources().getColor(R.color.C63),
                ((ColorDrawable) home.getTabBar().getBackground()).getColor());
        assertTrue(home.findViewById(R.id.main_tab_review).isSelected());

        home.findViewById(R.id.phrase_train).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhraseGroupActivity.class.getName(), intent.getComponent().getClassName());
        PhraseGroupActivity courses = Robolectric.buildActivity(PhraseGroupActivity.class, intent).setup().get();
        RecyclerView grid = courses.findViewById(R.id.phrase_group_grid);
        MainLooper.waitFor(() -> grid.getAdapter() != null);
        // The phrase course grid is expected to hold three courses.
        assertEquals(3, grid.getAdapter().getItemCount());

        home.findViewById(R.id.main_tab_learn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning to the learn tab makes the tab bar opaque white and shows the book name again.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) home.getTabBar().getBackground()).getColor());
        assertTrue(home.findViewById(R.id.book_name).isShown());
    }

    @Test
    public void theCircleTabsWordPkOpensThePkList() throws Exception {
        MainTabActivity home = startFromTheLauncher();
        home.findViewById(R.id.main_tab_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView entries = home.findViewById(com.cyvofen.client.friend.R.id.app_list);
        // The circle list loads asynchronously, so the test waits until it has at least two
        // entries before it looks for the PK entry by its text.
        MainLooper.waitFor(() -> entries.getAdapter().getItemCount() >= 2);
        FriendFixtures.layout(entries);
        Intent intent = tap(home, entries, home.getString(com.cyvofen.client.friend.R.string.friend_discovery_pk));
        assertEquals(PKListActivity.class.getName(), intent.getComponent().getClassName());
        // no ranked season known: the list hands on to the normal PK
        PKListActivity list = Robolectric.buildActivity(PKListActivity.class, intent).setup().get();
        assertEquals(PKEntryActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
