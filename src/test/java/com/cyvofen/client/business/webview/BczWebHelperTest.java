/*
 * Checks the two launch helpers in BczWebHelperKt. startNormalWeb is expected to start
 * BczWebActivity with its app bar visible and the given url loaded. startWebForResult is expected
 * to start it for result under request code 7, and with false as last argument the activity hides
 * its app bar.
 */
package com.cyvofen.client.business.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.webview.ui.BczWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BczWebHelperTest {

    @Test
    public void aNormalPageKeepsItsBarAndAPageForAResultCanDropIt() {
        Activity host = Robolectric.setupActivity(Activity.class);

        BczWebHelperKt.startNormalWeb(host, "http://www.app.example/rank");
        BczWebActivity normal = Robolectric.buildActivity(BczWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, normal.findViewById(R.id.app_bar).getVisibility());
        assertEquals("http://www.app.example/rank",
                shadowOf((WebView) normal.findViewById(R.id.web_view)).getLastLoadedUrl());

        BczWebHelperKt.startWebForResult(host, "http://www.app.example/config", 7, false);
        // Activities started for result are recorded separately from plain starts, together with
        // their request code.
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, forResult.requestCode);
        BczWebActivity bare = Robolectric.buildActivity(BczWebActivity.class, forResult.intent).setup().get();
        assertEquals(View.GONE, bare.findViewById(R.id.app_bar).getVisibility());
    }
}
