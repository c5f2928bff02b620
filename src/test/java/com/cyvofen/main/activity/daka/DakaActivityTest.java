/*
 * Exercises DakaActivity against the local Thrift server set up by LocalServerTest. The activity
 * syncs the stored learn records, loads the check-in info and shows the counts and calendar. It
 * then shares, and reports the share. setUp stores book id 7 and two learn records for the current
 * user before each test. The first test starts with no answers queued, so the first load fails. It
 * then queues answers and retries by tapping the progress container. The second test checks that
 * topics marked unknown are sent to relearn_word_list and that nothing is left unsynced
 * afterwards.
 */
package com.cyvofen.main.activity.daka;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.customview.calendar.CalendarView;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.UserDakaShareInfo;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DakaActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        // The book id is stored under the per-user key from ActivityGuard.userKey; the sync and
        // load calls are expected to carry 7.
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 7);
        // Two records are stored: topic 101 flagged new today and topic 102 with topicDay 1; both
        // go out in the sync, while the today count checked later is 1. commit() writes at once,
        // so the activity reads them when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit()
                .putString("records", "[{\"topicId\":101,\"isTodayNew\":1},{\"topicId\":102,\"topicDay\":1}]").commit();
    }

    @Test
    public void syncsShowsTheCheckInAndSharesIt() throws Exception {
        // the learn tab opens it in portrait
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The activity is started through a real caller so its start Intent carries
        // PORTRAIT_MODE_EXTRA, then built from that Intent.
        caller.startActivity(new Intent(caller, DakaActivity.class).putExtra(DakaActivity.PORTRAIT_MODE_EXTRA, true));
        Intent started = shadowOf(caller).getNextStartedActivity();
        DakaActivity activity = Robolectric.buildActivity(DakaActivity.class, started).setup().get();
        TextView tip = activity.findViewById(R.id.daka_tip);

        // the service does not take the records: the load fails and offers a retry
        await(() -> "点击重试".contentEquals(tip.getText()));
        assertEquals("点击重试", tip.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.daka_progress_container).getVisibility());
        // The share button stays disabled while the load has not succeeded.
        assertTrue(!activity.findViewById(R.id.share_qq).isEnabled());

        Calendar today = Calendar.getInstance();
        UserDakaShareInfo info = new UserDakaShareInfo();
        info.total_daka_days = 12;
        // daka_dates holds today as yyyy-MM-dd, which is what %tF formats, plus a date long past;
        // only today's cell in the current month is checked as selected.
        info.daka_dates = Arrays.asList(String.format("%tF", today), "2001-01-01");
        info.qzone_share_url = "https://share.example/daka";
        info.weixin_share_title = "我在坚持打卡";
        // Answers are queued before the retry tap so the retried sync and load find them.
        server.answer("sync_learn_records", 2);
        server.answer("get_daka_share_info", info);
        activity.findViewById(R.id.daka_progress_container).performClick();
        await(() -> activity.findViewById(R.id.daka_progress_container).getVisibility() == View.GONE);

        assertEquals("1", ((TextView) activity.findViewById(R.id.today_count)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.daka_days)).getText().toString());
        CalendarView calendar = activity.findViewById(R.id.calendar);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertTrue(calendar.getDayView(today.get(Calendar.DAY_OF_MONTH)).isSelected());
        // A positive last sync time shows the successful sync was recorded in prefs.
        assertTrue(PrefsHelper.getLong("pref_learn_record_last_sync_time") > 0);
        // reduce((a, b) -> b) keeps the last matching call, which is the retried sync and not any
        // earlier attempt.
        LocalThriftServer.Call sync = server.calls().stream().filter(c -> c.method.equals("sync_learn_records"))
                .reduce((a, b) -> b).get();
        assertEquals(7, sync.args.get(0));
        assertEquals(2, ((List<?>) sync.args.get(1)).size());
        LocalThriftServer.Call load = server.calls().stream().filter(c -> c.method.equals("get_daka_share_info"))
                .findFirst().get();
        // get_daka_share_info must get exactly the book id 7 and 1 as its arguments.
        assertEquals(Arrays.asList(7, 1), load.args);

        // shared to QQ: the share sheet goes out, and once a target took it the check-in is told
        server.answer("send_share_success", true);
        activity.findViewById(R.id.share_qq).performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        // The share goes out wrapped in an Intent whose EXTRA_INTENT holds the text Intent; that
        // text must include the qzone share url from the info.
        Intent sent = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/daka"));
        // Returning RESULT_OK for the same Intent plays a share target accepting, which brings the
        // success toast and panel.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.post_success).getVisibility());
        // send_share_success reaches the server asynchronously, so the test waits until the server
        // has seen it before reading its arguments.
        await(() -> server.calls().stream().anyMatch(c -> c.method.equals("send_share_success")));
        LocalThriftServer.Call shared = server.calls().stream().filter(c -> c.method.equals("send_share_success"))
                .findFirst().get();
        assertEquals("/rpc/socials", shared.service);
        // Only the first two arguments are fixed, 1 and 4, and the call must go to the
        // /rpc/socials service.
        assertEquals(Arrays.asList(1, 4), shared.args.subList(0, 2));

        activity.findViewById(R.id.close_post_success).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSyncSendsTheWordsMarkedAsNotKnownToBeLearnedAgain() throws Exception {
        // Marks topic 102 as not known, as a string set in the same per-user prefs file;
        // relearn_word_list is expected to receive it as the number 102.
        RuntimeEnvironment.getApplication().getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit()
                .putStringSet("unknown_topics", Collections.singleton("102")).commit();
        server.answer("sync_learn_records", 2);
        server.answer("get_daka_share_info", new UserDakaShareInfo());
        // Built with a default Intent, so no portrait extra is given on this path.
        DakaActivity activity = Robolectric.buildActivity(DakaActivity.class).setup().get();
        awaitTrue(() -> activity.findViewById(R.id.daka_progress_container).getVisibility() == View.GONE);

        // After the sync nothing is left counted as unsynced.
        assertEquals(0, ActivityGuard.getInstance().getUnsyncedCount());
        LocalThriftServer.Call relearn = server.calls().stream().filter(c -> c.method.equals("relearn_word_list"))
                .findFirst().get();
        assertEquals(Arrays.asList(7, Arrays.asList(102)), relearn.args);
    }
}
