/*
 * Writes a 2048-byte pack for book 5 under the app's zpack folder and opens the offline pack
 * screen from its row in settings. Tapping the book's clear row must delete the book's folder and
 * leave the empty-list text. SettingsActivityTest helpers start settings and find rows by their
 * text.
 */
package com.cyvofen.main.offlineclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.main.settings.base.SettingsActivity;
import com.cyvofen.main.settings.base.SettingsActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineClearActivityTest {

    @Test
    public void clearsABooksOfflinePacks() throws Exception {
        File pack = PathUtil.getCyvofenFile("zpack/5/12.zpk");
        pack.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(pack);
        // 2048 bytes appear below as "2.05 kB": 2048 / 1000 = 2.048, rounded to 2.05.
        out.write(new byte[2048]);
        out.close();

        // the settings' offline packs row opens the screen
        SettingsActivity settings = SettingsActivityTest.start(SettingsActivity.TYPE_MAIN);
        // Idling the main looper for one second lets the settings screen finish delayed work
        // before its row is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SettingsActivityTest.row(settings.getWindow().getDecorView(), "离线包管理").performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(OfflineClearActivity.class.getName(), intent.getComponent().getClassName());

        OfflineClearActivity activity = Robolectric.buildActivity(OfflineClearActivity.class, intent).setup().get();
        TextView row = SettingsActivityTest.text(activity.getWindow().getDecorView(), "词书 5    2.05 kB    清除");
        row.performClick();
        // The whole zpack/5 folder must be gone, not only the pack file.
        assertFalse(pack.getParentFile().exists());
        assertTrue(SettingsActivityTest.text(activity.getWindow().getDecorView(), "没有离线包") != null);
    }
}
