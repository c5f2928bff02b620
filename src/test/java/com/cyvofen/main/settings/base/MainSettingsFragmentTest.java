/*
 * Checks on the main settings page that the poster switch pulls the word-lock switch on with it
 * but leaves the lock on when the poster goes off, reading both the switches and PosterSettings.
 * The server is told to answer set_study_extra_config with 1, since toggling these switches sends
 * that call, as SettingsActivityTest shows.
 */
package com.cyvofen.main.settings.base;

import static com.cyvofen.main.settings.base.SettingsActivityTest.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.kyleduo.switchbutton.SwitchButton;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsFragmentTest extends LocalServerTest {
    @Test
    public void thePosterSwitchTurnsTheLockOnButNotOff() throws Exception {
        server.answer("set_study_extra_config", 1);
        SettingsActivity activity = SettingsActivityTest.start(SettingsActivity.TYPE_MAIN);
        View page = activity.getWindow().getDecorView();
        // Each switch is found through its row's title text, then by the switcher id inside the
        // row.
        SwitchButton lock = row(page, "单词锁屏").findViewById(R.id.switcher);
        SwitchButton poster = row(page, "锁屏展示海报").findViewById(R.id.switcher);
        // The lock starts off in a fresh test, so turning the poster on is what flips it.
        assertFalse(lock.isChecked());

        // the poster needs the lock: it comes on with it
        poster.setChecked(true);
        // No looper idling is needed; the preferences and the other switch are read directly after
        // setChecked.
        assertTrue(PosterSettings.isPosterEnabled());
        assertTrue(PosterSettings.isWordLockEnabled());
        assertTrue(lock.isChecked());

        // the poster off again: the lock stays as it is
        poster.setChecked(false);
        assertFalse(PosterSettings.isPosterEnabled());
        assertTrue(PosterSettings.isWordLockEnabled());
        assertTrue(lock.isChecked());
    }
}
