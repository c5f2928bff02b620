package com.cyvofen.main.home.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.PrepareLearningActivity;
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource;
import com.cyvofen.main.home.player.mode.HomeDisplayMode;
import com.cyvofen.main.home.player.mode.IpModeSwitchActivity;
import com.cyvofen.main.home.player.model.AudioEffect;
import com.cyvofen.main.home.player.model.HomeMode;
import com.cyvofen.main.home.player.profile.ProfileCenterActivity;
import com.cyvofen.main.utils.DialogUtils;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.activity.LoadingPageActivity;
import com.veldetro.andriod.card.testing.ComposeTree;
import com.veldetro.andriod.card.testing.LocalServerTest;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import homeui.HomeUiState;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends LocalServerTest {
  private final List<ActivityController<?>> started = new ArrayList<>();

  private ActivityController<HomeActivity> start() {
    return start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
  }

  private ActivityController<HomeActivity> start(Intent intent) {
    ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
    started.add(controller);
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    return controller;
  }

  /**
   * Destroys the screens, so that their effects' real-time delays are cancelled here. One left to
   * end after the test would post to Compose's AndroidUiDispatcher.Main, a static shared by the
   * tests of this JVM, and Robolectric's reset of the main looper would drop that post: the
   * dispatcher then thinks a dispatch is still scheduled and never runs a coroutine again, so no
   * LaunchedEffect of the next tests would run.
   */
  @After
  public void destroyScreens() {
    for (ActivityController<?> controller : started) {
      controller.close();
    }
    ShadowLooper.idleMainLooper();
  }

  /** A continuation that sets the flag when it runs. */
  private static homeui.SuspendAction setting(AtomicBoolean flag) {
    return new homeui.SuspendAction() {
      @Override public Object runSuspend(kotlin.coroutines.Continuation<? super kotlin.Unit> c) {
        flag.set(true);
        return kotlin.Unit.INSTANCE;
      }

      @Override public Object perform(kotlin.coroutines.Continuation<? super kotlin.Unit> c) {
        return runSuspend(c);
      }
    };
  }

  private static void sleep() {
    try {
      Thread.sleep(20);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void startsThroughTheAppsHiltComponentAndPlaysTheStudyMode() throws Exception {
    // A user with a plan (book 1, 12 new words a day; book 2 before it, 30), who learned 2 words
    // today and has 3 due for review (learned 1, 2 and 4 days ago; not the one of 3 days ago).
    server.answer("set_book_schedule", 0);
    server.answer("prepare_schedule", 0);
    SavedUser.account("learner@example.com", "token42", 42);
    ScheduleDataSource.getInstance().setSchedule(2, 30).toBlocking().single();
    ScheduleDataSource.getInstance().setSchedule(1, 12).toBlocking().single();
    String learned = "[{\"topicId\":1,\"isTodayNew\":1},{\"topicId\":2,\"isTodayNew\":1},"
        + "{\"topicId\":3,\"topicDay\":1},{\"topicId\":4,\"topicDay\":2},{\"topicId\":5,\"topicDay\":4},"
        + "{\"topicId\":6,\"topicDay\":3}]";
    records(learned);
    // The launcher hands the user on to the home.
    HomeActivity activity = fromLauncher();
    assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    assertTrue(activity.injected);
    assertTrue(activity.generatedComponent() instanceof HomeActivityComponent);
    assertTrue(activity.getHomeShown().getValue());
    assertEquals(1, activity.getController().getResumeCount());
    assertEquals(HomeMode.STUDY, activity.getController().getPlayingMode());

    ComposeTree.click(activity, HomeActivity.STUDY);
    assertEquals(AudioEffect.COMMON_HOME_CLICK, activity.getController().getPlayedEffects().get(0));
    assertTrue(activity.getStudyClicked().getValue());
    // The study opens as the learn tab opens it, once however often the button is tapped meanwhile.
    ComposeTree.click(activity, HomeActivity.STUDY);
    Intent study = shadowOf(activity).getNextStartedActivity();
    assertEquals(PrepareLearningActivity.class.getName(), study.getComponent().getClassName());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(PrefsHelper.getLong("study_started_time") > 0);
    // The study shows today's task, laid out from the plan and the learn records.
    assertEquals("今日新学 10 个，复习 3 个", task(study));

    // Opened again once the flag dropped, after 2 more words learned today: 2 fewer new words.
    MainLooper.waitFor(() -> !activity.getStudyClicked().getValue());
    records(learned.replace("[", "[{\"topicId\":7,\"isTodayNew\":1},{\"topicId\":8,\"isTodayNew\":1},"));
    ComposeTree.click(activity, HomeActivity.STUDY);
    assertEquals("今日新学 8 个，复习 3 个", task(shadowOf(activity).getNextStartedActivity()));

    // The user signs out; another user, with no plan, signs in and opens the study from the launcher.
    DialogUtils.logout(RuntimeEnvironment.getApplication());
    SavedUser.account("second@example.com", "token43", 43);
    HomeActivity second = fromLauncher();
    ComposeTree.click(second, HomeActivity.STUDY);
    assertEquals("今日新学 0 个，复习 0 个", task(shadowOf(second).getNextStartedActivity()));
    // And signs out; the first user, back, has the plan and records as left.
    DialogUtils.logout(RuntimeEnvironment.getApplication());
    SavedUser.account("learner@example.com", "token42", 42);
    HomeActivity back = fromLauncher();
    ComposeTree.click(back, HomeActivity.STUDY);
    assertEquals("今日新学 8 个，复习 3 个", task(shadowOf(back).getNextStartedActivity()));
  }

  /** The home that the launcher hands the signed-in user on to. */
  private HomeActivity fromLauncher() throws InterruptedException {
    LoadingPageActivity launcher = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();
    MainLooper.awaitTrue(() -> shadowOf(launcher).peekNextStartedActivity() != null);
    return start(shadowOf(launcher).getNextStartedActivity()).get();
  }

  /** Keeps the user's learn records on the device, as the study stores them. */
  private static void records(String json) {
    RuntimeEnvironment.getApplication().getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit()
        .putString("records", json).commit();
  }

  /** The study's task as the user reads it once the study has laid it out. */
  private static String task(Intent study) {
    TextView tip = Robolectric.buildActivity(PrepareLearningActivity.class, study).setup().get()
        .findViewById(R.id.prepare_learning_tip);
    MainLooper.waitFor(() -> !tip.getText().toString().equals("准备中…"));
    return tip.getText().toString();
  }

  @Test
  public void theProfileEntryOpensTheProfileUntilTheHomeIsBack() {
    ActivityController<HomeActivity> controller = start();
    HomeActivity home = controller.get();
    ComposeTree.click(home, HomeActivity.PROFILE);
    ComposeTree.click(home, HomeActivity.PROFILE);
    Intent profile = shadowOf(home).getNextStartedActivity();
    assertEquals(ProfileCenterActivity.class.getName(), profile.getComponent().getClassName());
    assertNull(shadowOf(home).getNextStartedActivity());

    controller.pause().stop().restart().start().resume();
    ShadowLooper.idleMainLooper();
    ComposeTree.click(home, HomeActivity.PROFILE);
    assertEquals(ProfileCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aTaskSheetGoesOnWithItsContinuationWhenClosed() {
    HomeActivity activity = start().get();
    AtomicBoolean continued = new AtomicBoolean();
    activity.showSheet(new HomeUiState.TaskEffect(setting(continued)));
    assertTrue(ComposeTree.texts(activity).contains(HomeActivity.CONTINUE));
    assertFalse(activity.getPlayerEnabled().getValue());

    ComposeTree.click(activity, HomeActivity.CONTINUE);
    assertTrue(continued.get());
    assertNull(activity.getPendingUiState().getValue());
    assertFalse(ComposeTree.texts(activity).contains(HomeActivity.CONTINUE));
    assertTrue(activity.getPlayerEnabled().getValue());
  }

  @Test
  public void tappingBesideASheetClosesItAndTheHomeStillGoesOn() {
    HomeActivity activity = start().get();
    activity.getController().sheetsSettledState().setValue(false);
    AtomicBoolean continued = new AtomicBoolean();
    activity.showSheet(new HomeUiState.SheetEffect(setting(continued)));
    assertTrue(ComposeTree.texts(activity).contains(HomeActivity.CONTINUE));

    ComposeTree.click(activity, "Close sheet");
    ShadowLooper.idleMainLooper();
    assertTrue(continued.get());
    assertNull(activity.getPendingUiState().getValue());
    assertTrue(activity.getController().sheetsSettledState().getValue());
  }

  @Test
  public void theModeIconAsksToSwitchAndTheHomeTakesUpTheChoiceWhenBack() {
    ActivityController<HomeActivity> controller = start();
    HomeActivity home = controller.get();
    ComposeTree.click(home, "mode switch");
    Intent ask = shadowOf(home).getNextStartedActivity();
    assertEquals(IpModeSwitchActivity.class.getName(), ask.getComponent().getClassName());
    assertEquals("SWITCH_TO_NEBULA", ask.getStringExtra(IpModeSwitchActivity.EXTRA_VARIANT));

    ActivityController<IpModeSwitchActivity> switching = Robolectric.buildActivity(IpModeSwitchActivity.class, ask).setup();
    started.add(switching);
    IpModeSwitchActivity switcher = switching.get();
    ComposeTree.click(switcher, "切换");
    assertTrue(switcher.isFinishing());

    controller.pause().stop().restart().start().resume();
    assertEquals(HomeDisplayMode.NEBULA, home.getDisplayMode().getValue());
    // The mode is applied after a delay that runs on real time (500 ms; long on a loaded machine).
    long deadline = System.currentTimeMillis() + 30_000;
    while (home.getController().getMode() != HomeMode.REVIEW && System.currentTimeMillis() < deadline) {
      sleep();
    }
    assertEquals(HomeMode.REVIEW, home.getController().getMode());
    assertEquals(HomeMode.REVIEW, home.getController().getPlayingMode());
  }
}
