/*
 * Tests the activity that shares a page to Weibo. The first test starts it from a host with share
 * params, takes the intent the host started and runs the activity on that intent. It then checks
 * the message given to the Weibo share handler, and that the activity stays open until a new
 * intent carries Weibo's error code. The second test starts it with no extras and expects it to
 * finish at once.
 */
package com.cyvofen.client.business.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.client.business.auth.share.ShareParams;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WBShareActivityTest {

    @Test
    public void sharesThePageToWeiboAndClosesWhenWeiboAnswers() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ShareParams params = new ShareParams();
        params.title = "My check-in";
        params.description = "Day 30";
        params.url = "http://www.app.example/daka/30";
        WBShareActivity.start(host, params);
        // start only fires an intent, and the share activity is then built from that same intent.
        Intent intent = shadowOf(host).getNextStartedActivity();

        ActivityController<WBShareActivity> controller = Robolectric.buildActivity(WBShareActivity.class, intent).setup();

        WeiboMultiMessage sent = WbShareHandler.getLastMessage();
        assertEquals("My check-in", sent.title);
        assertEquals("Day 30", sent.description);
        assertEquals("http://www.app.example/daka/30", sent.actionUrl);
        assertFalse(controller.get().isFinishing());

        controller.newIntent(new Intent().putExtra(WbShareHandler.EXTRA_ERRCODE, 0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutParamsItClosesAtOnce() {
        WBShareActivity activity = Robolectric.buildActivity(WBShareActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
