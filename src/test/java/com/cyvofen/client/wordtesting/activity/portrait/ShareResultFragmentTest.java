/*
 * Robolectric test of ShareResultFragment opened through PortraitShareProxyActivity with a listen
 * score of 4200. The args from the fragment's Builder are wrapped with setCancelable(false), and
 * the shown dialog must keep that setting. The QZone button sends a chooser whose text uses the
 * default title because no prefix was given. A tap on the mask still finishes the proxy.
 */
package com.cyvofen.client.wordtesting.activity.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvofen.client.business.widget.DialogFragmentActivity;
import com.cyvofen.client.business.widget.share.PortraitShareProxyActivity;
import com.cyvofen.client.wordtesting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareResultFragmentTest {

    @Test
    public void theListenScoreGoesToQzoneAndTheMaskCloses() {
        Activity test = Robolectric.setupActivity(Activity.class);
        PortraitShareProxyActivity.start(test, PortraitShareProxyActivity.class,
                new DialogFragmentActivity.DialogArgsBuilder()
                        .setArgs(new ShareResultFragment.Builder().setScoreNum(4200).setGossipTitle("您的听力词汇量大约是")
                                .setFrom("listen").getArgs())
                        .setDialogClass(ShareResultFragment.class).setTag("share").setCancelable(false).build());
        // The proxy is built from the intent its start helper queued and shows the dialog under
        // the share tag once the looper idles.
        PortraitShareProxyActivity proxy = Robolectric.buildActivity(PortraitShareProxyActivity.class,
                shadowOf(test).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShareResultFragment dialog = (ShareResultFragment) proxy.getSupportFragmentManager().findFragmentByTag("share");
        // The proxy passes the non-cancelable flag through, so back and outside touches do not
        // dismiss the dialog.
        assertFalse(dialog.isCancelable());
        assertEquals("4200", ((TextView) dialog.getView().findViewById(R.id.wordtesting_share_score_num)).getText().toString());

        dialog.getView().findViewById(R.id.share_to_qzone).performClick();
        // The chooser's title names the share target; its inner intent holds the text.
        Intent chooser = shadowOf(proxy).getNextStartedActivity();
        assertEquals("QZONE", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // No prefix given: the default title.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我的单词量在 4200 个左右\n"));

        dialog.getView().findViewById(R.id.wordtesting_mask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mask closes the proxy even though the dialog cannot be cancelled.
        assertTrue(proxy.isFinishing());
    }
}
