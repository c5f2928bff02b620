/*
 * Drives BczWebFragment inside a bare FragmentActivity under Robolectric and checks what its
 * WebView loads, which JavaScript bridges it registers and how it answers pay, share and link
 * events. Each test builds the fragment through show, then reads the shadow WebView's last loaded
 * url, extra headers or registered interfaces. Bridge objects come back typed only as Object, so
 * their methods are invoked by reflection with the exact parameter types. Work that finishes later
 * is observed by idling the main looper, either once or repeatedly in waitForUrl.
 */
package com.cyvofen.client.business.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.newmall.NewMallShareDialog;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.server.LocalThriftServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BczWebFragmentTest {

    /**
     * commitNow attaches the fragment synchronously, so its view, including R.id.web_view, already
     * exists when findViewById runs; a null url is handed to newInstance unchanged.
     */
    private WebView show(String url) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BczWebFragment.newInstance(url), null).commitNow();
        return (WebView) host.findViewById(R.id.web_view);
    }

    /** Waits for the page to load the url (long on a loaded machine: the bound is generous). */
    private static String waitForUrl(WebView web, String prefix) throws InterruptedException {
        // Polls every 50 ms and returns the first loaded url that starts with the prefix; when the
        // 120 s run out it returns whatever was last loaded, possibly null or another url, so the
        // caller's assertion fails instead of the test hanging.
        long deadline = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < deadline) {
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && url.startsWith(prefix)) {
                return url;
            }
            Thread.sleep(50);
            // Idling the main looper runs callbacks posted from background threads, such as the
            // load of a result url; without it the WebView would never see them.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void anOrderPaidInThePageAnswersUnpaid() throws Exception {
        WebView web = show("www.app.example/campaign");
        assertEquals("http://www.app.example/campaign", shadowOf(web).getLastLoadedUrl());
        assertEquals("alipay_mob_client;", shadowOf(web).getLastAdditionalHttpHeaders().get("Pay-Support"));

        Object alipay = shadowOf(web).getJavascriptInterface("bcz_alipay");
        alipay.getClass().getMethod("pay", String.class).invoke(alipay, "partner=1&total_fee=6.00");

        // The result reaches the page only later, so the test waits for the onPayResult load
        // rather than reading the last url at once.
        assertTrue(waitForUrl(web, "javascript:bcz_alipay.onPayResult(")
                .startsWith("javascript:bcz_alipay.onPayResult('resultStatus={6001}"));
    }

    @Test
    public void anHttpsPageLoadsAsGiven() {
        WebView web = show("https://www.app.example/campaign");
        assertEquals("https://www.app.example/campaign", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() {
        WebView web = show("www.app.example/campaign");
        FragmentActivity host = (FragmentActivity) web.getContext();

        // Calling shouldOverrideUrlLoading directly simulates two taps: the learn.app.example link
        // is expected to load inside the WebView, while the news.example.org link is expected to
        // leave it as an ACTION_VIEW intent, so the WebView's last url stays the first one.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://learn.app.example/rules");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example.org/story");

        assertEquals("http://learn.app.example/rules", shadowOf(web).getLastLoadedUrl());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example.org/story", opened.getDataString());
    }

    @Test
    public void aWeixinOrderTheServerGotWrongIsReported() throws Exception {
        WebView web = show("www.app.example/campaign");
        Object wxpay = shadowOf(web).getJavascriptInterface("bcz_weixinpay");

        // Malformed JSON handed to the bcz_weixinpay bridge is expected to surface as a toast
        // reading 服务器错误 once the looper has run the posted work.
        wxpay.getClass().getMethod("pay", String.class).invoke(wxpay, "{not json");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareToWeixinWithoutTheAppIsReportedToThePage() throws Exception {
        WebView web = show("www.app.example/campaign");
        Object system = shadowOf(web).getJavascriptInterface("bcz_system");
        system.getClass().getMethod("share", String.class, String.class, String.class, String.class)
                .invoke(system, "http://www.app.example/campaign", "Campaign", "", "");
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity host = (FragmentActivity) web.getContext();
        // Index 1 assumes the web fragment sits at index 0 and the share dialog opened by the
        // bridge was added after it.
        NewMallShareDialog dialog = (NewMallShareDialog) host.getSupportFragmentManager().getFragments().get(1);
        // as on a device, starting WeChat fails when it is not installed
        shadowOf(host.getApplication()).checkActivities(true);
        dialog.getView().findViewById(R.id.share_weixin_friends).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The failed share is expected to be reported back to the page as
        // onShare('fail','session') and to the user as a 分享失败 toast.
        assertEquals("javascript:bcz_system.onShare('fail','session')", shadowOf(web).getLastLoadedUrl());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAUrlThePageAsksTheServer() throws Exception {
        LocalThriftServer server = new LocalThriftServer();
        try {
            DnsConfig.getInstance().applyServerInfos(server.hosts());
            server.answer("get_activity_url", "www.app.example/activity/5");

            WebView web = show(null);

            assertEquals("http://www.app.example/activity/5", waitForUrl(web, "http://www.app.example/activity"));
        } finally {
            server.stop();
        }
    }
}
