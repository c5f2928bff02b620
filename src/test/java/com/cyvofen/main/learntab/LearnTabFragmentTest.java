/*
 * Runs the learn tab inside MainTabActivity under Robolectric. DnsConfig is pointed at a
 * LocalThriftServer started for each test, and an AppServer route supplies check-in days. The
 * single test sets a 20-a-day plan and records two new words learned. It then checks the tab's
 * counts, today's calendar mark, the no-network dialog for the offline download, and the hand-off
 * to PrepareLearningActivity. Finally a second user signs in and must see none of the first user's
 * plan. setUp and tearDown bracket the thrift server so it is stopped after each test.
 */
package com.cyvofen.main.learntab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.main.activity.MainTabActivity;
import com.cyvofen.main.activity.PrepareLearningActivity;
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource;
import com.cyvofen.main.customview.calendar.CalendarView;
import com.cyvofen.main.offline.OfflineDownloadManager;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.testing.MainLooper;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LearnTabFragmentTest {

    /**
     * Created in setUp and stopped in tearDown; its hosts are applied to DnsConfig so the app's
     * thrift calls reach it.
     */
    private LocalThriftServer thrift;

    @Before
    public void setUp() throws Exception {
        thrift = new LocalThriftServer();
        DnsConfig.getInstance().applyServerInfos(thrift.hosts());
        AppServer server = AppServer.start();
        server.reset();
        // Answers with a one-element JSON array holding the current time in seconds, i.e. today.
        // That is why the calendar later marks today's day.
        server.route("/daka/days", request -> "[" + System.currentTimeMillis() / 1000 + "]");
    }

    @After
    public void tearDown() {
        thrift.stop();
    }

    /** Runs the main looper until the view shows the text, while background work answers. */
    private static void waitForText(Activity activity, int id, String text) throws InterruptedException {
        // The looper is idled before each read, so a matching text on the first pass returns
        // without sleeping. 100 rounds of 50 ms give about five seconds, and the final
        // assertEquals reports the actual text.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (text.equals(((TextView) activity.findViewById(id)).getText().toString())) {
                return;
            }
            Thread.sleep(50);
        }
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }

    @Test
    public void showsTodaysPlanRefusesAnOfflineDownloadWithoutNetworkAndStartsStudy() throws Exception {
        UserRecord user = new UserRecord();
        user.setUser("learner@example.com");
        user.setToken("token");
        ActivityGuard.getInstance().setCurrentUser(user);
        // Both thrift methods used while setting the plan are answered with 0.
        thrift.answer("set_book_schedule", 0);
        thrift.answer("prepare_schedule", 0);
        // toBlocking().single() waits until the schedule is set before any screen reads it; the
        // arguments are 1 and 20, and 20 matches the daily count shown later.
        ScheduleDataSource.getInstance().setSchedule(1, 20).toBlocking().single();
        // Two of today's words learned already.
        RuntimeEnvironment.getApplication().getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit()
                .putString("records", "[{\"topicId\":1,\"isTodayNew\":1},{\"topicId\":2,\"isTodayNew\":1}]").commit();

        // The schedule screen hands on to the tab home once the plan is set.
        Activity schedule = Robolectric.setupActivity(Activity.class);
        // The plain activity records the intent MainTabActivity.start sends, and the home is then
        // built from that intent.
        MainTabActivity.start(schedule, true, false, true);
        Intent intent = shadowOf(schedule).getNextStartedActivity();
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        waitForText(home, R.id.book_name, "小学英语");
        waitForText(home, R.id.start_study_title, "开始学习");
        // 18 = the 20 daily new words minus the two records with isTodayNew 1 stored above.
        assertEquals("今日需新学 18 个（每日 20 个），需复习 0 个",
                ((TextView) home.findViewById(R.id.schedule_instruction)).getText().toString());
        assertEquals("20 个", ((TextView) home.findViewById(R.id.daily_new_count)).getText().toString());
        assertEquals("25 天", ((TextView) home.findViewById(R.id.remain_days)).getText().toString());
        waitForText(home, R.id.text, "下载离线包");
        // The check-in calendar, the pager's second page, marks today.
        CalendarView calendar = home.findViewById(R.id.left_calendar);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The child count is checked first, so getDayView is not called before the calendar has
        // any day views.
        for (int i = 0; i < 100 && !(calendar.getChildCount() > 0 && calendar.getDayView(today).isSelected()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calendar.getDayView(today).isSelected());

        // Without a network the offline package is not downloaded: the user is told to connect.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.offline_download_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测不到网络，请联网后重试",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, OfflineDownloadManager.getInstance().getStatus().state);
        // button1 is the dialog's positive button; clicking it dismisses the dialog before the
        // study button is tapped.
        dialog.findViewById(android.R.id.button1).performClick();

        home.findViewById(R.id.start_study_button).performClick();
        Intent study = shadowOf(home).getNextStartedActivity();
        assertEquals(PrepareLearningActivity.class.getName(), study.getComponent().getClassName());
        // Starting study also stores a positive start time in prefs.
        assertTrue(PrefsHelper.getLong("study_started_time") > 0);
        PrepareLearningActivity prepare = Robolectric.buildActivity(PrepareLearningActivity.class, study).setup().get();
        // The prepare screen is built from the same intent and repeats the 18 new and 0 review
        // counts.
        assertEquals("今日新学 18 个，复习 0 个",
                ((TextView) prepare.findViewById(R.id.prepare_learning_tip)).getText().toString());

        // Another user, with no plan, signs in: once the learn tab is laid out (the calendar marks
        // today), it shows no book and no counts of the first user's.
        SavedUser.account("second@example.com", "token43", 43);
        // The same schedule activity starts the second home, and its recorded intent is read the
        // same way as before.
        MainTabActivity.start(schedule, true, false, true);
        MainTabActivity second = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        CalendarView days = second.findViewById(R.id.left_calendar);
        // Today's calendar mark shows the tab has laid out, so the empty texts below reflect the
        // second user rather than a view that has not loaded yet.
        MainLooper.awaitTrue(() -> days.getChildCount() > 0 && days.getDayView(today).isSelected());
        assertEquals("", ((TextView) second.findViewById(R.id.book_name)).getText().toString());
        assertEquals("", ((TextView) second.findViewById(R.id.schedule_instruction)).getText().toString());
    }
}
