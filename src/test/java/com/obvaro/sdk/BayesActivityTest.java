/*
 * Builds BayesActivity with a link extra and drives its WebView through Robolectric shadows. The
 * tests check that the page loads into the content view with JavaScript on, which URLs stay in the
 * page, which open other apps, and when a page download goes to BayesDownloadService and when it
 * goes to a browser instead.
 */
package com.obvaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BayesActivityTest {

    @Test
    public void showsTheAdPageAndDownloadsItsApk() {
        Intent intent = new Intent().putExtra("link", "https://ads.example.test/landing");
        // setup() runs the activity through create, start and resume, so the WebView is already
        // attached and loading.
        BayesActivity activity = Robolectric.buildActivity(BayesActivity.class, intent).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad WebView is the first child of the content root, not nested inside another layout.
        assertSame(activity.adWebView, content.getChildAt(0));
        ShadowWebView webView = shadowOf(activity.adWebView);
        assertEquals("https://ads.example.test/landing", webView.getLastLoadedUrl());
        assertTrue(activity.adWebView.getSettings().getJavaScriptEnabled());

        // a download link on the page goes to the download service
        webView.getDownloadListener().onDownloadStart("https://ads.example.test/app.apk",
                "Mozilla/5.0 (Linux; Android 14; Pixel)", "", "application/vnd.android.package-archive", 1024);
        // The download starts a service rather than an activity, and the URL travels under the
        // service's DOWNLOAD_URL key.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(BayesDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://ads.example.test/app.apk", service.getStringExtra(BayesDownloadService.DOWNLOAD_URL));
    }

    @Test
    public void linksTheWebViewCannotOpenGoToOtherApps() {
        Intent intent = new Intent().putExtra("link", "https://ads.example.test/landing");
        BayesActivity activity = Robolectric.buildActivity(BayesActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        WebView webView = activity.adWebView;

        // web links stay in the page, other schemes open outside
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://ads.example.test/next"));
        // true means the WebView does not load it; instead an activity is started with the link as
        // its data.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x"));
        assertEquals("market://details?id=x", shadow.getNextStartedActivity().getDataString());

        // a vivo browser can't download directly: the link opens in the browser
        shadowOf(webView).getDownloadListener().onDownloadStart("https://ads.example.test/app.apk",
                "Mozilla/5.0 (Linux; Android 12; vivo X80)", "", "", 1024);
        // The device is identified by "vivo" in the user-agent string, and the link is opened with
        // an ACTION_VIEW activity.
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        // No download service is started in this case.
        assertEquals(null, shadow.getNextStartedService());
    }
}
