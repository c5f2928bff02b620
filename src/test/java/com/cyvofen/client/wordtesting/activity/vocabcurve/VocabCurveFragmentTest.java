/*
 * Robolectric tests of VocabCurveFragment against a local HTTP server that stands in for the
 * vocabulary stats API. The server logs each request's query and cookie, and it answers 500 with
 * no body while serverDown is set, then JSON whose read curve ends at 4100 with two score points.
 * The first test sees a failed load, then after a pause and resume the stats, a score read off the
 * current book's points, and the listen tab. The second test checks that the curve pages load
 * again after the activity is recreated. DnsConfig is pointed at the local server in setUp, and
 * the server is stopped after each test.
 */
package com.cyvofen.client.wordtesting.activity.vocabcurve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.client.business.widget.LockableViewPager;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;
import com.sun.net.httpserver.HttpServer;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class VocabCurveFragmentTest {
    private HttpServer dataHost;
    /**
     * Starts true so the first request fails; a test flips it while the server stays up, and the
     * handler thread sees the change.
     */
    private final AtomicBoolean serverDown = new AtomicBoolean(true);
    /**
     * Handler threads add to this list while the test thread reads it, so a copy-on-write list is
     * used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below to build the base URL.
        dataHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dataHost.createContext("/api/vocab_stats", exchange -> {
            // Each entry is the query and the Cookie header, for example "type=0
            // access_token=token-1".
            requests.add(exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("Cookie"));
            // Only type=0, the read stats, gets a curve, 2000 up to 4100, and the points (3000,
            // 60) and (5000, 100); every other type gets an empty curve.
            String body = exchange.getRequestURI().getQuery().equals("type=0")
                    ? "{\"data\":{\"vocab_curve\":[2000,2500,3100,3400,3600,4100],"
                            + "\"coordinate\":[{\"vocabulary\":3000,\"score\":60},{\"vocabulary\":5000,\"score\":100}]}}"
                    : "{\"data\":{\"vocab_curve\":[]}}";
            byte[] bytes = body.getBytes("UTF-8");
            // Length -1 tells HttpServer that no body follows, so a 500 goes out with no body.
            exchange.sendResponseHeaders(serverDown.get() ? 500 : 200, serverDown.get() ? -1 : bytes.length);
            if (!serverDown.get()) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        dataHost.start();
        String url = "http://127.0.0.1:" + dataHost.getAddress().getPort();
        // With the local URL as the only server, the app's API requests reach this handler.
        DnsConfig.getInstance().applyServerInfos(new BczSystemInfos(Collections.singletonList(url), new HashMap<>()));
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server and its port at once.
        dataHost.stop(0);
    }

    @Test
    public void showsTheReadAndListenVocabularyAfterAFailedLoadAndSwitchesPagesByTab() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        UserRecord user = new UserRecord();
        user.setToken("token-1");
        AccountUtil.updateField(activity, user, "token");
        // Book 2 is made current, and the book list is loaded blocking so its name is ready for
        // the score text.
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 2);
        BookListManager.getInstance().load(activity).toBlocking().first();

        // ReviewFragment shows it as its second page and tells it when it becomes the primary one
        VocabCurveFragment page = VocabCurveFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // told while the first load (on resume) is in flight, so no second one races the server's state
        page.updateVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getView();
        TextView readCount = root.findViewById(R.id.read_vocab);
        TextView readFailed = page.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.failed);

        // the server fails first: the pages say so and the counts stay unknown
        String failed = activity.getString(R.string.vocab_load_failed);
        // Polls the main looper until the read page shows the failure text.
        MainLooper.waitFor(() -> failed.contentEquals(readFailed.getText()));
        assertEquals(View.VISIBLE, readFailed.getVisibility());
        assertEquals("--", readCount.getText().toString());

        // back on the tab with the server up again: the stats come in
        serverDown.set(false);
        // Pause then resume starts a new load, now against a working server.
        controller.pause().resume();
        MainLooper.waitFor(() -> "4100".contentEquals(readCount.getText()));
        assertEquals("4100", readCount.getText().toString());
        assertEquals("--", ((TextView) root.findViewById(R.id.listen_vocab)).getText().toString());
        View readPage = page.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, readFailed.getVisibility());
        assertEquals("4100", ((TextView) readPage.findViewById(R.id.vocab)).getText().toString());
        // The top value is the larger point's vocabulary, 5000.
        assertEquals("5000", ((TextView) readPage.findViewById(R.id.top_vocab)).getText().toString());
        // 4100 lies between (3000, 60) and (5000, 100) of the current book, 初中英语
        assertEquals(activity.getString(R.string.score_evaluation, "初中英语", "82"),
                ((TextView) readPage.findViewById(R.id.score_evaluation)).getText().toString());
        // Both the read (type=0) and the listen (type=1) stats were asked for, each with the token
        // sent as a cookie.
        assertTrue(requests.contains("type=0 access_token=token-1"));
        assertTrue(requests.contains("type=1 access_token=token-1"));

        // the listen tab turns the locked pager to the listening page, which has no test yet
        LockableViewPager pager = root.findViewById(R.id.vocab_curve_pager);
        root.findViewById(R.id.listen_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The listen tab moves the pager to page 1 and swaps the selected tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(root.findViewById(R.id.listen_tab).isSelected());
        assertFalse(root.findViewById(R.id.read_tab).isSelected());
        View listenPage = page.getChildFragmentManager().getFragments().get(1).getView();
        // The listen curve is empty, so its page shows the empty view.
        assertEquals(View.VISIBLE, listenPage.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void theCurvePagesShowTheStatsAfterTheScreenIsRecreated() throws Exception {
        // The server is up from the start, so the first load succeeds.
        serverDown.set(false);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserRecord user = new UserRecord();
        user.setToken("token-1");
        AccountUtil.updateField(controller.get(), user, "token");
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 2);
        BookListManager.getInstance().load(controller.get()).toBlocking().first();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VocabCurveFragment.newInstance(), "curve").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // the screen turns: the page and its curve pages come back from the saved state
        controller.recreate();
        VocabCurveFragment page = (VocabCurveFragment) controller.get().getSupportFragmentManager().findFragmentByTag("curve");
        TextView readVocab = page.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.vocab);
        // The restored read page has to show 4100 again, so it must reload rather than stay empty.
        MainLooper.waitFor(() -> "4100".contentEquals(readVocab.getText()));
    }
}
