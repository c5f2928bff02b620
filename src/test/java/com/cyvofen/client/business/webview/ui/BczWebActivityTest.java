/*
 * Robolectric tests of BczWebActivity launched through its own static start method. intent()
 * builds an Arguments bundle with a title, a default URL and url_strategy 0, passes it to
 * BczWebActivity.start on a throwaway host activity, and captures the Intent that start queued.
 * start() then builds and sets up the activity from that captured Intent. The tests check the
 * title bar, the share button, the loaded URL, the back button, the hidden bar without a title,
 * and the page count after recreation.
 */
package com.cyvofen.client.business.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.webview.args.Arguments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BczWebActivityTest {

    private BczWebActivity start(String title) {
        return Robolectric.buildActivity(BczWebActivity.class, intent(title)).setup().get();
    }

    /**
     * The Intent is taken from the host's shadow rather than built by hand, so the tests run on
     * whatever extras BczWebActivity.start packs from the Arguments bundle.
     */
    private Intent intent(String title) {
        Activity host = Robolectric.setupActivity(Activity.class);
        Arguments args = new Arguments();
        Bundle bundle = args.getArguments();
        bundle.putString("title", title);
        bundle.putString("default_url", "http://127.0.0.1/notice");
        bundle.putInt("url_strategy", 0);
        BczWebActivity.start(host, args);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void loadsTheDefaultUrlUnderItsTitleAndBackLeavesWithNoHistory() {
        BczWebActivity activity = start("Notice");

        assertEquals("Notice", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.share).getVisibility());
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/notice", shadowOf(web).getLastLoadedUrl());

        // Only the default URL has been loaded, so the web view has no history to go back to and
        // the click is expected to finish the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutATitleTheBarIsHidden() {
        BczWebActivity activity = start(null);

        assertEquals(View.GONE, activity.findViewById(R.id.app_bar).getVisibility());
    }

    @Test
    public void aRecreatedScreenShowsOnePage() {
        // recreate() destroys the activity and rebuilds it from its saved state; a child count of
        // 1 shows the rebuilt screen holds one page and has not added a second one.
        BczWebActivity activity = Robolectric.buildActivity(BczWebActivity.class, intent("Notice"))
                .setup().recreate().get();

        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
    }
}
