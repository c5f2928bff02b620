/*
 * Serves "/api/vocab_stats" from a JDK HttpServer on a free local port and points DnsConfig at it.
 * The test then opens MainTabActivity's review tab. It checks that ReviewFragment starts on the
 * skill training page, that switching to the vocabulary page shows the last value of the served
 * curve, and how many requests the server saw after a second visit. The handler records each query
 * string so requests can be counted from the test thread.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.main.activity.MainTabActivity;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;
import com.sun.net.httpserver.HttpServer;
import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReviewFragmentTest {
    /**
     * Bound to port 0 so the system picks a free port. The port actually used is read back when
     * building the server URL.
     */
    private HttpServer dataHost;
    /**
     * CopyOnWriteArrayList because the handler adds from the server's thread while the test thread
     * reads the size.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        dataHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dataHost.createContext("/api/vocab_stats", exchange -> {
            requests.add(exchange.getRequestURI().getQuery());
            // The curve's last value, 3500, is the number the read_vocab view is expected to show.
            byte[] body = "{\"data\":{\"vocab_curve\":[3200,3500]}}".getBytes("UTF-8");
            // The declared length equals the byte count of the UTF-8 body, so the client can read
            // it fully.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        dataHost.start();
        // DnsConfig is given one host URL built from the chosen port, together with an empty map.
        DnsConfig.getInstance().applyServerInfos(new BczSystemInfos(
                Collections.singletonList("http://127.0.0.1:" + dataHost.getAddress().getPort()), new HashMap<>()));
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server without waiting for open exchanges, releasing the port before
        // the next test.
        dataHost.stop(0);
    }

    @Test
    public void theTabHomeShowsTrainingFirstAndTheVocabularyPageLoadsItsStatsOnce() throws Exception {
        UserRecord user = new UserRecord();
        user.setToken("token-1");
        // Stores a token for the user, and the next line sets the current book to 2 under the
        // user-scoped key.
        AccountUtil.updateField(RuntimeEnvironment.getApplication(), user, "token");
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 2);
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        // start only queues an intent on the caller. The home is built from that queued intent, so
        // it runs with the same extras a real start would pass.
        MainTabActivity.start(caller, false);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.main_tab_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReviewFragment review = (ReviewFragment) home.getSupportFragmentManager().findFragmentByTag(ReviewFragment.TAG);
        View root = review.getView();

        // Opening the review tab changes the tab bar's background to the C63 color.
        assertEquals(home.getResources().getColor(R.color.C63),
                ((ColorDrawable) home.getTabBar().getBackground()).getColor());
        ViewPager pager = root.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(root.findViewById(R.id.skill_training_text).isSelected());
        assertTrue(review.getChildFragmentManager().getFragments().get(0) instanceof SkillTrainingFragment);

        root.findViewById(R.id.my_test).performClick();
        TextView readCount = null;
        // The HTTP reply arrives on another thread, so this polls up to 100 times with 30 ms
        // sleeps, about 3 s in all. Each pass idles the main looper so the posted result reaches
        // the view, and looks up read_vocab again.
        for (int i = 0; i < 100 && (readCount == null || !"3500".contentEquals(readCount.getText())); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            readCount = root.findViewById(R.id.read_vocab);
        }
        assertEquals(1, pager.getCurrentItem());
        assertEquals("3500", readCount.getText().toString());
        assertTrue(root.findViewById(R.id.my_test_text).isSelected());
        assertFalse(root.findViewById(R.id.skill_training_text).isSelected());

        // back to training and to the vocabulary again: the stats, loaded, are not asked for again
        root.findViewById(R.id.skill_training).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        root.findViewById(R.id.my_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // requests holds every query string the server received since setUp. The count is taken
        // after the return visit has been idled.
        assertEquals(2, requests.size());
    }
}
