/*
 * Checks that NoActionBarWebActivity, started through its static start with a URL, hides its app
 * bar and loads that URL in its web view.
 */
package com.cyvofen.client.business.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cyvofen.client.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoActionBarWebActivityTest {

    @Test
    public void theFullScreenPageHasNoBar() {
        Activity host = Robolectric.setupActivity(Activity.class);

        NoActionBarWebActivity.start(host, "http://www.app.example/ad");
        // getNextStartedActivity returns the Intent that start queued on the host, so the page is
        // built with exactly the extras start chose.
        NoActionBarWebActivity page = Robolectric.buildActivity(NoActionBarWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(View.GONE, page.findViewById(R.id.app_bar).getVisibility());
        assertEquals("http://www.app.example/ad",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
