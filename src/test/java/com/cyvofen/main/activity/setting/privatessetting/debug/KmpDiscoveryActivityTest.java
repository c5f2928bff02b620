/*
 * Checks the discovery screen end to end. The companion start helper must build an explicit intent
 * for the activity, and that intent then launches it. An entry is opened by its label, and two
 * back-arrow clicks unwind, first to the list and then out of the activity. The order matters
 * because back only finishes the activity once the entry's page is gone.
 */
package com.cyvofen.main.activity.setting.privatessetting.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldetro.andriod.card.testing.ComposeTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KmpDiscoveryActivityTest {

    @Test
    public void opensAnEntryAndBackReturnsToTheList() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        KmpDiscoveryActivity.Companion.start(caller);
        // The caller is a bare activity, so the intent start() produced is read from its shadow
        // instead of being run. It is then reused to build the activity, so any extras start()
        // sets reach the screen under test.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(KmpDiscoveryActivity.class.getName(), started.getComponent().getClassName());

        KmpDiscoveryActivity activity = Robolectric.buildActivity(KmpDiscoveryActivity.class, started).setup().get();
        assertTrue(ComposeTree.texts(activity).contains("KMP discovery"));

        // Opening the spine catalog entry shows the same empty-state text the standalone catalog
        // activity shows.
        ComposeTree.click(activity, "Companion spine catalog");
        assertTrue(ComposeTree.texts(activity).contains("No spine assets"));

        // back on the entry's page returns to the list, not out of the screen
        ComposeTree.click(activity, "\u2190");
        assertTrue(ComposeTree.texts(activity).contains("KMP discovery"));
        assertFalse(activity.isFinishing());

        // Now on the list itself, back has no inner page left and finishes the activity.
        ComposeTree.click(activity, "\u2190");
        assertTrue(activity.isFinishing());
    }
}
