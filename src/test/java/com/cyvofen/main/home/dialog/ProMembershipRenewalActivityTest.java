/*
 * Checks the Compose renewal sheet activity, using ComposeTree to read texts and click by label.
 * The sheet opens resumed with its heading, and a tap on the buy label leads to the unpaid message
 * while the activity stays open. Closing finishes it. isPaid is also checked against three result
 * strings, of which only one counts as paid.
 */
package com.cyvofen.main.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import com.veldetro.andriod.card.testing.ComposeTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProMembershipRenewalActivityTest {
  @Test
  public void buyingAnswersUnpaidAndKeepsTheSheet() throws Exception {
    ProMembershipRenewalActivity activity = Robolectric.buildActivity(ProMembershipRenewalActivity.class,
        ProMembershipRenewalActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    assertTrue(ComposeTree.texts(activity).contains("Pro 会员即将到期"));

    ComposeTree.click(activity, "立即续费");
    // The payment result arrives asynchronously, so this polls up to 50 times with 20 ms sleeps,
    // about 1 s, idling the main looper each time.
    for (int i = 0; i < 50 && !ComposeTree.texts(activity).contains("支付未完成，会员未续费"); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(ComposeTree.texts(activity).contains("支付未完成，会员未续费"));
    // The sheet stays open after the unpaid result, so only the close label finishes the activity.
    assertFalse(activity.isFinishing());

    ComposeTree.click(activity, "关闭");
    assertTrue(activity.isFinishing());
  }

  @Test
  public void onlyAlipaysPaidStatusCountsAsPaid() {
    // Only this first result string makes isPaid return true; the other two return false.
    assertTrue(ProRenewalContentKt.isPaid("resultStatus={9000};memo={};result={}"));
    assertFalse(ProRenewalContentKt.isPaid("resultStatus={6001};memo={};result={}"));
    assertFalse(ProRenewalContentKt.isPaid("resultStatus={8000};memo={};result={}"));
  }
}
