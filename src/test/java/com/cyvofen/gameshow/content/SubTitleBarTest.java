/*
 * Hosts the subtitle bar and checks that setUserCount shows the count as plain digits: 1024 shows
 * as "1024", with no grouping separator.
 */
package com.cyvofen.gameshow.content;

import android.widget.TextView;

import com.cyvofen.gameshow.Screens;
import com.cyvofen.gameshow.ShowServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubTitleBarTest {

    @Before
    public void setUp() {
    }

    @Test
    public void showsHowManyPlayersAreOnline() {
        SubTitleBar bar = new SubTitleBar();
        Screens.host(bar);
        bar.setUserCount(1024);
        // Drains the main looper before reading the text back.
        Screens.idle();
        assertEquals("1024", ((TextView) Screens.withText(bar.getView(), "1024")).getText().toString());
    }
}
