/*
 * Checks that CachePageFragment shows its failure tip when the page cannot be fetched. Once the
 * page is served and the tip is tapped, the fragment must show the web view loaded from a local
 * cached file. The static url is read in Host.onCreate, so each test sets it before building the
 * activity. The server is reset before each test.
 */
package com.cyvofen.main.notifymsg.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.veldetro.andriod.card.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CachePageFragmentTest {
    /**
     * Static because Robolectric builds Host with no arguments, so the address is passed to
     * onCreate through this field.
     */
    private static String url;
    private AppServer server;

    /** A screen showing one cached page. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
            // commitNow adds the fragment synchronously, so its views can be found right after
            // setup.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CachePageFragment.newInstance(url)).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
    }

    /**
     * Waits up to 400 rounds of 50 ms, about twenty seconds, and returns silently on timeout. The
     * visibility asserts after each call are the real check.
     */
    private static void waitUntilGone(View view) throws InterruptedException {
        for (int i = 0; i < 400 && view.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keepsThePageAndRetriesAfterAFailure() throws Exception {
        // the page is not there yet: the load fails and the tip offers to retry
        url = server.url() + "/lecture/1.html";
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View progress = host.findViewById(R.id.notify_msg_loading_progress);
        View failed = host.findViewById(R.id.notify_msg_load_failed);
        WebView web = host.findViewById(R.id.notify_msg_webcontent);
        waitUntilGone(progress);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // once it is, a tap on the tip loads it into the cache and shows it from there
        server.putFile("/lecture/1.html", "<html><body>lecture</body></html>".getBytes("UTF-8"));
        // Tapping the failure tip retries the load.
        failed.performClick();
        waitUntilGone(progress);
        assertEquals(View.VISIBLE, web.getVisibility());
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file://") && loaded.contains("webview_cache/lecture_room"));
        assertTrue(new java.io.File(loaded.substring("file://".length())).isFile());
    }
}
