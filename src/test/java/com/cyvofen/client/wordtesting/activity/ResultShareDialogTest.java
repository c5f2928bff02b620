/*
 * Robolectric test of ResultShareDialog opened through HorizontalShareProxyActivity with the read
 * score. The dialog args are built with the dialog's own Builder, wrapped by DialogArgsBuilder and
 * passed in the proxy's start intent. The proxy shows the dialog under its tag, and the test
 * checks the shown score and title, the share chooser sent for the WeChat timeline, and that close
 * finishes the proxy.
 */
package com.cyvofen.client.wordtesting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cyvofen.client.business.widget.DialogFragmentActivity;
import com.cyvofen.client.business.widget.share.HorizontalShareProxyActivity;
import com.cyvofen.client.wordtesting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultShareDialogTest {

    @Test
    public void theReadScoreIsSharedAsALinkAndCloseEndsTheProxy() {
        Activity test = Robolectric.setupActivity(Activity.class);
        // Score, remark, title and text prefix go into the args bundle; from marks this as the
        // read test.
        Bundle args = new ResultShareDialog.Builder().setScoreNum(3500).setGossip("比大多数人多")
                .setGossipTitle("您的阅读词汇量大约是").setTitlePrefix("我的阅读词汇量在 ").setFrom("read").build();
        HorizontalShareProxyActivity.start(test, HorizontalShareProxyActivity.class,
                new DialogFragmentActivity.DialogArgsBuilder().setArgs(args).setDialogClass(ResultShareDialog.class)
                        .setTag("message_share").setCancelable(true).build());
        // The proxy is built from the intent its start helper queued, so it gets the same dialog
        // args the app would pass.
        HorizontalShareProxyActivity proxy = Robolectric.buildActivity(HorizontalShareProxyActivity.class,
                shadowOf(test).getNextStartedActivity()).setup().get();
        // Idling lets the proxy's pending fragment transaction show the dialog under
        // message_share.
        shadowOf(Looper.getMainLooper()).idle();
        ResultShareDialog dialog = (ResultShareDialog) proxy.getSupportFragmentManager().findFragmentByTag("message_share");
        assertEquals("3500", ((TextView) dialog.getView().findViewById(R.id.wordtesting_share_score_num)).getText().toString());
        assertEquals("您的阅读词汇量大约是", ((TextView) dialog.getView().findViewById(R.id.wordtesting_result_share_title)).getText().toString());

        dialog.getView().findViewById(R.id.share_to_weixin_timeline).performClick();
        // The share button starts a chooser whose title names the target and whose inner intent
        // holds the text.
        Intent chooser = shadowOf(proxy).getNextStartedActivity();
        assertEquals("WEIXIN_CIRCLE", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text is the title prefix, the score and a fixed ending, then a link on the next
        // line.
        assertTrue(text, text.startsWith("我的阅读词汇量在 3500 个左右\nhttp://"));
        assertTrue(text, text.contains(".share.learn.example/vocab/"));

        // Close goes through the proxy, which is finishing once the looper has run.
        dialog.getView().findViewById(R.id.wordtesting_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proxy.isFinishing());
    }
}
