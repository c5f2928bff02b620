/*
 * Tests PosterStore, which keeps poster files under a zpk key, one file per kind, such as
 * KIND_BLUR and KIND_BAR. The first test walks through one poster's states: missing, stored,
 * missing once the blur file is deleted, and complete again after completePoster. The second test
 * shows that a rebuilt blur has the same width and height as the saved one. posterPack writes the
 * zip the store reads.
 */
package com.cyvofen.client.wordlock.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PosterStoreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A poster pack as the server sends it: meta.json naming the picture, and the picture. */
    private String posterPack(String name) throws Exception {
        // The pack file is named after the key it is saved under, inside the temporary folder.
        File zpk = tmp.newFile(name);
        // A 900x1600 picture filled with one colour gives the store a real image to derive its
        // other kinds from.
        Bitmap picture = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zpk))) {
            zip.putNextEntry(new ZipEntry("meta.json"));
            zip.write("{\"word\":\"apple\",\"poster_file\":\"poster.png\"}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("poster.png"));
            picture.compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        return zpk.getAbsolutePath();
    }

    @Test
    public void aSavedPosterHasItsThreePartsAndALostPartIsRebuilt() throws Exception {
        // With nothing saved, the poster counts as missing, and completePoster has nothing to
        // rebuild from.
        assertTrue(PosterStore.isPosterMissing("101.zpk"));
        // nothing stored yet: nothing to rebuild from
        assertFalse(PosterStore.completePoster("101.zpk"));

        assertTrue(PosterStore.savePoster("101.zpk", posterPack("101.zpk")));
        assertFalse(PosterStore.isPosterMissing("101.zpk"));

        // Deleting only the blur file is enough for the poster to count as missing again.
        File blur = PosterStore.getPosterFile("101.zpk", PosterStore.KIND_BLUR);
        assertTrue(blur.delete());
        assertTrue(PosterStore.isPosterMissing("101.zpk"));

        // completePoster restores the lost blur, and the bar file has content afterwards.
        assertTrue(PosterStore.completePoster("101.zpk"));
        assertFalse(PosterStore.isPosterMissing("101.zpk"));
        assertTrue(PosterStore.getPosterFile("101.zpk", PosterStore.KIND_BAR).length() > 0);
    }

    @Test
    public void aRebuiltBlurIsTheSizeOfTheSavedOne() throws Exception {
        assertTrue(PosterStore.savePoster("102.zpk", posterPack("102.zpk")));
        File blur = PosterStore.getPosterFile("102.zpk", PosterStore.KIND_BLUR);
        // The saved blur is decoded before it is deleted, so its size can be compared afterwards.
        Bitmap saved = BitmapFactory.decodeFile(blur.getAbsolutePath());
        assertTrue(blur.delete());
        // Both the blur and the bar are deleted, so the rebuild has to produce two kinds.
        assertTrue(PosterStore.getPosterFile("102.zpk", PosterStore.KIND_BAR).delete());

        assertTrue(PosterStore.completePoster("102.zpk"));
        assertFalse(PosterStore.isPosterMissing("102.zpk"));
        // The same File object is reused, because the rebuild writes to the path getPosterFile
        // returned.
        Bitmap rebuilt = BitmapFactory.decodeFile(blur.getAbsolutePath());
        assertEquals(saved.getWidth(), rebuilt.getWidth());
        assertEquals(saved.getHeight(), rebuilt.getHeight());
    }
}
