/*
 * Starts a ShowServer and GameShowDataMgr around each test, adds VideoFragment to an activity and
 * checks when its loading view goes away. An announced URL ending in .mp4 leaves the loading view
 * up, while an rtmp URL makes it disappear. setUp and tearDown keep the data manager's init and
 * deinit inside the server's start and stop.
 */
package com.cyvofen.gameshow.video;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.ShowServer;
import com.cyvofen.gameshow.data.GameShowDataMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /**
     * The server's hero object is what the test drives to announce streams and to count
     * heartbeats.
     */
    private ShowServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts before the data manager is initialised and is stopped only after
        // deinit.
        server = new ShowServer().start();
        GameShowDataMgr.getInstance().init();
    }

    @After
    public void tearDown() {
        GameShowDataMgr.getInstance().deinit();
        server.stop();
    }

    @Test
    public void playsTheLiveStreamOnceTheServerAnnouncesIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final VideoFragment fragment = new VideoFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        final View loading = fragment.getView().findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // a recorded video is no live stream: it is downloaded first, and here from nowhere
        server.hero.setLive("http://live.example/show.mp4", System.currentTimeMillis());
        // Waits for at least three pings, giving the fragment heartbeats after the announcement in
        // which to react to it.
        ShowServer.waitFor("two heartbeats", () -> server.hero.getPings() >= 3);
        assertEquals(View.VISIBLE, loading.getVisibility());

        server.hero.setLive("rtmp://live.example/show", System.currentTimeMillis());
        // Polls until the loading view is GONE.
        ShowServer.waitFor("the stream to play", () -> loading.getVisibility() == View.GONE);
    }
}
