/*
 * Checks the title bar's revival card area. With the third flag false, the layout holding the card
 * count is shown, and a tap on it opens the rules dialog. With the flag true, the layout is
 * hidden.
 */
package com.cyvofen.gameshow.content;

import android.view.View;

import com.cyvofen.gameshow.Screens;
import com.cyvofen.gameshow.ShowServer;
import com.cyvofen.gameshow.ui.ReviveDetailDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Before
    public void setUp() {
    }

    @Test
    public void showsTheRevivalCardsDuringTheShowAndTheirRules() {
        TitleBar bar = new TitleBar();
        Screens.host(bar);
        bar.setState("百万英雄", "K7Q2", false, true, 2);
        Screens.idle();
        View count = Screens.withText(bar.getView(), "2");
        // The count's parent is the layout that both shows and hides as a unit and takes the tap.
        View likeLayout = (View) count.getParent();
        assertEquals(View.VISIBLE, likeLayout.getVisibility());

        likeLayout.performClick();
        Screens.idle();
        // The rules dialog is looked up by its simple class name, the tag it is added under.
        assertNotNull(bar.getChildFragmentManager().findFragmentByTag(ReviveDetailDialog.class.getSimpleName()));

        // while the show counts down, the title stands there instead
        bar.setState("百万英雄", "K7Q2", true, true, 2);
        Screens.idle();
        assertEquals(View.GONE, likeLayout.getVisibility());
    }
}
