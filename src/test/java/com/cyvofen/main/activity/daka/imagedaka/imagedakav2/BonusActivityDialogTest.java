/*
 * Checks BonusActivityDialog.Companion.start in two cases. When the result has bonus text, a show
 * event is logged and the dialog is started. The dialog is injected and shows the texts, and its
 * action button opens BczWebActivity and logs the button text. A result with nothing set starts no
 * activity. Analytics events are read from the end of AnalyticsTracker's event list.
 */
package com.cyvofen.main.activity.daka.imagedaka.imagedakav2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.online.user_study_api.DakaShareBonusResult;
import com.veldetro.andriod.card.testing.ComposeTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class BonusActivityDialogTest {

    @Test
    public void showsTheBonusThroughHiltAndItsButtonOpensThePage() {
        DakaShareBonusResult result = new DakaShareBonusResult();
        result.shareSuccess = "打卡成功，获得同桌一位";
        result.extraTip = "去看看你的同桌吧";
        result.actionUrl = "https://bonus.example/deskmate";
        result.action = "去看看";

        Activity caller = Robolectric.setupActivity(Activity.class);
        BonusActivityDialog.Companion.start(caller, result);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The show event is already the newest one after start returns, before the dialog is
        // created.
        assertEquals("clock_in_deskmate_show", last().getName());

        BonusActivityDialog dialog = Robolectric.buildActivity(BonusActivityDialog.class, started).setup().get();
        // injected must be true after setup, showing dependency injection ran when the dialog was
        // created.
        assertTrue(dialog.injected);
        assertTrue(ComposeTree.texts(dialog).contains("打卡成功，获得同桌一位"));
        assertTrue(ComposeTree.texts(dialog).contains("去看看你的同桌吧"));

        ComposeTree.click(dialog, "去看看");
        // One click both finishes the dialog and starts the web page.
        assertTrue(dialog.isFinishing());
        assertEquals(BczWebActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertEquals("去看看", last().getParams().get("button_text"));
    }

    @Test
    public void aShareWithoutBonusOpensNothing() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        BonusActivityDialog.Companion.start(caller, new DakaShareBonusResult());
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /**
     * Returns the newest tracked event; an empty list makes get(-1) throw.
     */
    private static AnalyticsTracker.Event last() {
        return AnalyticsTracker.events().get(AnalyticsTracker.events().size() - 1);
    }
}
