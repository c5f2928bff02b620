/*
 * Opens the invite dialog of ReviveDetailDialog with a code and checks two actions. A long press
 * on the code's parent copies the code to the system clipboard. The share button, found by content
 * description, starts a chooser that wraps another intent.
 */
package com.cyvofen.gameshow.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;

import com.cyvofen.gameshow.Screens;
import com.cyvofen.gameshow.ShowServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviveDetailDialogTest {

    @Before
    public void setUp() {
    }

    @Test
    public void copiesTheInviteCodeAndSharesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog is added under its simple class name, which is the tag used to look it up
        // below.
        ReviveDetailDialog.showInviteDialog(activity.getSupportFragmentManager(), "K7Q2", true);
        Screens.idle();
        ReviveDetailDialog dialog = (ReviveDetailDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ReviveDetailDialog.class.getSimpleName());
        View code = Screens.withText(dialog.getView(), "K7Q2");

        ((View) code.getParent()).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K7Q2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ArrayList<View> wechat = new ArrayList<>();
        // The share button is matched by content description rather than by text, and the first
        // match is used.
        dialog.getView().findViewsWithText(wechat, "微信", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        wechat.get(0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // A chooser action carrying the real share intent as EXTRA_INTENT is the shape
        // Intent.createChooser produces.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT) instanceof Intent);
    }
}
