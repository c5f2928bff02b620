/*
 * Tests the word-error feedback dialog against the local test server provided by LocalServerTest.
 * setUp shows the dialog for word 42, "apple", on a fresh FragmentActivity, then drains the main
 * looper so the dialog's view exists. One test types a message, submits it and polls until the
 * thanks toast appears. It then checks that exactly one server call carried the word id and the
 * text, and that the dialog is gone. The other test submits empty text and expects a prompt toast,
 * no server call and no added dialog.
 */
package com.cyvofen.client.business.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvofen.client.business.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordErrFeedbackFragmentTest extends LocalServerTest {
    private WordErrFeedbackFragment dialog;

    @Before
    public void setUp() throws Exception {

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        WordErrFeedbackFragment.Word word = new WordErrFeedbackFragment.Word();
        word.setWordId(42);
        word.setSpelling("apple");
        dialog = WordErrFeedbackFragment.newInstance(word, true);
        dialog.show(host.getSupportFragmentManager(), "feedback");
        // executePendingTransactions makes show() take effect immediately, so getView() is
        // non-null when the tests run.
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsTheFeedbackOfTheWordToTheServer() throws Exception {
        assertEquals("报错：apple", ((TextView) dialog.getView().findViewById(R.id.fb_title)).getText().toString());
        // The reply to add_word_friend_feedback is registered before the click, so it is already
        // in place when the request reaches the server.
        server.answer("add_word_friend_feedback", 0);

        ((EditText) dialog.getView().findViewById(R.id.fb_edit)).setText("the meaning is wrong");
        dialog.getView().findViewById(R.id.fb_submit).performClick();
        // the server's answer comes back on a thread (long on a loaded machine: the bound is generous)
        long deadline = System.currentTimeMillis() + 120_000;
        // Each pass sleeps 50 ms and then idles the main looper so the posted reply can run. The
        // loop ends on the thanks toast or after 120 s; on a timeout the assertions below report
        // the actual state.
        while (!"反馈已发送，谢谢".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, server.calls().size());
        assertEquals(Arrays.<Object>asList(42, "the meaning is wrong"), server.calls().get(0).args);
        assertEquals("反馈已发送，谢谢", ShadowToast.getTextOfLatestToast());
        // Either a cleared dialog or a fragment that is no longer added passes this check.
        assertTrue(dialog.getDialog() == null || !dialog.isAdded());
    }

    @Test
    public void anEmptyFeedbackIsNotSent() {
        dialog.getView().findViewById(R.id.fb_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写错误内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.calls().size());
        assertTrue(!dialog.isAdded());
    }
}
