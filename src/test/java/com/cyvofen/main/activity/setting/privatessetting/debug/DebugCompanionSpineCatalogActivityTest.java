/*
 * Starts the spine catalog screen on its own under Robolectric and reads its Compose tree. It
 * checks that the title and the empty-state text are shown, and that a click on the left-arrow
 * label finishes the activity.
 */
package com.cyvofen.main.activity.setting.privatessetting.debug;

import static org.junit.Assert.assertTrue;

import com.veldetro.andriod.card.testing.ComposeTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugCompanionSpineCatalogActivityTest {

    @Test
    public void showsTheCatalogAndBackCloses() {
        DebugCompanionSpineCatalogActivity activity =
                Robolectric.buildActivity(DebugCompanionSpineCatalogActivity.class).setup().get();
        assertTrue(ComposeTree.texts(activity).contains("Companion spine catalog"));
        assertTrue(ComposeTree.texts(activity).contains("No spine assets"));

        // The catalog is opened directly here, not from the discovery list, so the back arrow has
        // no inner page to return to and ends the activity.
        ComposeTree.click(activity, "\u2190");
        assertTrue(activity.isFinishing());
    }
}
