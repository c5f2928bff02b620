/*
 * Checks BczWebActivityIntentFactory. A little_class entry is expected to start a page with the
 * title 小讲堂, sharing enabled and a default_url built from the first /rpc/users host. The
 * CyvofenCampaign and Notification entries start BczWebActivity, which is expected to ask the
 * server for its url and load it. Those two tests point DnsConfig at a LocalThriftServer and wait
 * by polling the WebView's last loaded url.
 */
package com.cyvofen.client.business.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.client.business.webview.JsonParams;
import com.cyvofen.online.notify.NotifyResult;
import com.cyvofen.online.server.LocalThriftServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BczWebActivityIntentFactoryTest {

    @Test
    public void aLittleClassPageGetsItsLabelShareAndTheDataHost() {
        Activity host = Robolectric.setupActivity(Activity.class);
        JsonParams.WebActivityIntentI info = new JsonParams.WebActivityIntentI();
        info.type = "little_class";
        info.url = "/little_class/7";

        BczWebActivityIntentFactory.startIntent(host, info);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("小讲堂", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("display_share", false));
        assertEquals(DnsConfig.getInstance().hostsForPath("/rpc/users")[0] + "/little_class/7?inbczapp=android",
                intent.getStringExtra("default_url"));
    }

    @Test
    public void theCampaignPageAsksTheServerForItsUrl() throws Exception {
        LocalThriftServer server = new LocalThriftServer();
        try {
            DnsConfig.getInstance().applyServerInfos(server.hosts());
            server.answer("get_activity_url", "http://127.0.0.1/campaign/3");
            Activity host = Robolectric.setupActivity(Activity.class);

            BczWebActivityIntentFactory.CyvofenCampaign.go(host);
            BczWebActivity web = Robolectric.buildActivity(BczWebActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();

            WebView view = (WebView) web.findViewById(R.id.web_view);
            // Up to 100 rounds of 50 ms, about 5 s, idling the main looper so the url fetched in
            // the background gets loaded; the loop stops as soon as any url has been loaded.
            for (int i = 0; i < 100 && shadowOf(view).getLastLoadedUrl() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("http://127.0.0.1/campaign/3", shadowOf(view).getLastLoadedUrl());
            // The campaign url is expected to come from get_activity_url on the /rpc/users
            // service.
            assertEquals("/rpc/users", server.calls().get(0).service);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theNotificationPageOpensTheServicePageTheNotifyServiceNames() throws Exception {
        LocalThriftServer server = new LocalThriftServer();
        try {
            DnsConfig.getInstance().applyServerInfos(server.hosts());
            NotifyResult answer = new NotifyResult();
            answer.service_url = "http://127.0.0.1/notices";
            server.answer("get_latest_notify_v2", answer);
            Activity host = Robolectric.setupActivity(Activity.class);

            BczWebActivityIntentFactory.Notification.go(host);
            BczWebActivity web = Robolectric.buildActivity(BczWebActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();

            WebView view = (WebView) web.findViewById(R.id.web_view);
            for (int i = 0; i < 100 && shadowOf(view).getLastLoadedUrl() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("http://127.0.0.1/notices", shadowOf(view).getLastLoadedUrl());
            // The recorded first argument is read as a map keyed by short numbers, and entry 2 is
            // expected to hold "android".
            assertEquals("android", ((java.util.Map<?, ?>) server.calls().get(0).args.get(0)).get((short) 2));
        } finally {
            server.stop();
        }
    }
}
