/*
 * Robolectric tests of ListenVocabTestActivity, which hosts the listen test in a WebView. The page
 * loads a listen_portrait address carrying the user's token. Resuming the activity calls the
 * page's resume() and starts ListenVocabTestActivityAliveStatService. The page calls back through
 * a JavaScript bridge registered as Android: share opens PortraitShareProxyActivity with the score
 * and a remark, and back finishes the activity and broadcasts a success action. A load error shows
 * a failure view, and tapping it reloads the test address.
 */
package com.cyvofen.client.wordtesting.activity.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvofen.client.business.widget.share.PortraitShareProxyActivity;
import com.cyvofen.client.wordtesting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ListenVocabTestActivityTest {

    /**
     * Only creates the activity, so each test decides whether and when it is started and resumed.
     */
    private static ActivityController<ListenVocabTestActivity> open(String token) {
        Activity center = Robolectric.setupActivity(Activity.class);
        ListenVocabTestActivity.start(center, token);
        return Robolectric.buildActivity(ListenVocabTestActivity.class,
                shadowOf(center).getNextStartedActivity()).create();
    }

    /**
     * Calls a bridge method by reflection, as the page's script would, and then idles the main
     * looper because the bridge's work is posted back to it.
     */
    private static void callPage(ListenVocabTestActivity test, String method, Class<?>[] types, Object... args)
            throws Exception {
        WebView page = (WebView) test.findViewById(R.id.wordtesting_listen_vocab_test_page);
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageGetsTheUserAndItsScoreOpensTheShareWithTheRemark() throws Exception {
        ActivityController<ListenVocabTestActivity> controller = open("user-token-1");
        ListenVocabTestActivity test = controller.get();
        WebView page = (WebView) test.findViewById(R.id.wordtesting_listen_vocab_test_page);
        String url = shadowOf(page).getLastLoadedUrl();
        // The address holds an r parameter and ends with the token from the start helper, here
        // user-token-1.
        assertTrue(url, url.startsWith("https://learn.example/activities/vocab_test/listen_portrait?r="));
        assertTrue(url, url.endsWith("&token=user-token-1"));
        controller.start().resume();
        // Resuming runs the page's resume() through a javascript: URL.
        assertEquals("javascript:resume()", shadowOf(page).getLastLoadedUrl());
        assertEquals(ListenVocabTestActivity.ListenVocabTestActivityAliveStatService.class.getName(),
                shadowOf(test).getNextStartedService().getComponent().getClassName());

        // The page reports a score of 4200 with an empty second argument.
        callPage(test, "share", new Class<?>[] {int.class, String.class}, 4200, "");
        Intent share = shadowOf(test).getNextStartedActivity();
        assertEquals(PortraitShareProxyActivity.class.getName(), share.getComponent().getClassName());
        Bundle args = share.getBundleExtra("dialog_args");
        assertEquals(4200, args.getInt("score_num"));
        // The remark in the share args is one the activity supplies for a score of 4200.
        assertEquals("日常对话基本能听懂了。", args.getString("gossip"));
        assertEquals("listen", args.getString("from"));

        callPage(test, "back", new Class<?>[0]);
        assertTrue(test.isFinishing());
        // Back finishes the activity and sends a broadcast with the listen-test success action.
        assertEquals("com.veldetro.andriod.card.ACTION_LISTEN_VOCAB_TEST_SUCCESS",
                shadowOf(test.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void aPageThatFailsToLoadShowsTheReasonAndATapLoadsItAgain() {
        ListenVocabTestActivity test = open("user-token-2").start().resume().get();
        WebView page = (WebView) test.findViewById(R.id.wordtesting_listen_vocab_test_page);
        ShadowWebView shadow = shadowOf(page);
        // Fakes a host-lookup error (code -2) for the test address through the WebView client the
        // activity installed.
        shadow.getWebViewClient().onReceivedError(page, -2, "host lookup", shadow.getLastLoadedUrl());
        TextView failed = (TextView) test.findViewById(R.id.wordtesting_listen_vocab_test_load_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // Loading about:blank changes the last loaded URL, so the check below proves the tap
        // reloaded the test address with the token.
        page.loadUrl("about:blank");
        failed.performClick();
        assertEquals(View.GONE, failed.getVisibility());
        assertTrue(shadow.getLastLoadedUrl().endsWith("&token=user-token-2"));
    }
}
