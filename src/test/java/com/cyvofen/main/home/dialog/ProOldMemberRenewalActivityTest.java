/*
 * Opens the expired-membership renewal activity from its companion createIntent. It checks that
 * the activity reaches RESUMED with its expiry heading, and that tapping the close label finishes
 * it.
 */
package com.cyvofen.main.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import com.veldetro.andriod.card.testing.ComposeTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProOldMemberRenewalActivityTest {
  @Test
  public void showsTheExpiredOfferAndCloses() {
    ProOldMemberRenewalActivity activity = Robolectric.buildActivity(ProOldMemberRenewalActivity.class,
        ProOldMemberRenewalActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    assertTrue(ComposeTree.texts(activity).contains("Pro 会员已到期"));
    ComposeTree.click(activity, "关闭");
    // isFinishing is already true right after the click, with no looper idle in between.
    assertTrue(activity.isFinishing());
  }
}
