/*
 * Checks that DakaProcess, given a 40 by 64 background, returns the share image at 800 by 1280 and
 * its thumbnail at 100 by 160.
 */
package com.cyvofen.main.activity.daka.shareprocess;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DakaProcessTest {

    @Test
    public void drawsTheShareImageAndItsThumbnailAtTheirSizes() {
        Bitmap background = Bitmap.createBitmap(40, 64, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.BLUE);
        Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Only output sizes are checked, not what the avatar, the two numbers or the name draw.
        DakaProcess process = new DakaProcess(avatar, 12, 340, "Amy");

        Bitmap image = process.process(background, RuntimeEnvironment.getApplication(), false);
        assertEquals(800, image.getWidth());
        assertEquals(1280, image.getHeight());

        // true asks for the thumbnail: 100 by 160 is one eighth of 800 by 1280 on each side, the
        // same 5:8 shape as the 40 by 64 background.
        Bitmap thumb = process.process(background, RuntimeEnvironment.getApplication(), true);
        assertEquals(100, thumb.getWidth());
        assertEquals(160, thumb.getHeight());
    }
}
