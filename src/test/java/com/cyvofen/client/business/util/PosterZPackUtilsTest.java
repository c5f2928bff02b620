/*
 * Builds small zip packs in a temporary folder, each with a meta.json entry and optionally a 4x3
 * PNG poster. It checks that PosterZPackUtils reads the meta fields and decodes the poster the
 * meta names. It also checks that a missing poster entry or a missing pack gives null.
 */
package com.cyvofen.client.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PosterZPackUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Entries go in as meta.json, then poster.png; close writes the zip's central directory,
     * without which the pack could not be read back.
     */
    private File pack(String meta, boolean withImage) throws Exception {
        File file = folder.newFile();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("meta.json"));
        zip.write(meta.getBytes("UTF-8"));
        if (withImage) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 4x3 bitmap is encoded to PNG so the decoded poster's width can be checked
            // against 4.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            zip.putNextEntry(new ZipEntry("poster.png"));
            zip.write(png.toByteArray());
        }
        zip.close();
        return file;
    }

    @Test
    public void readsThePosterThatItsMetaNames() throws Exception {
        File file = pack("{\"word\":\"apple\",\"mean_cn\":\"苹果\",\"poster_file\":\"poster.png\"}", true);

        assertEquals("苹果", PosterZPackUtils.readPosterMeta(file.getPath()).mean_cn);
        Bitmap poster = PosterZPackUtils.decodePoster(file.getPath());
        assertNotNull(poster);
        assertEquals(4, poster.getWidth());
    }

    @Test
    public void loadPosterMakesARequest() throws Exception {
        File file = pack("{\"word\":\"apple\",\"poster_file\":\"poster.png\"}", true);

        // The entry name is passed explicitly, and the poster inside the pack is expected to load.
        assertNotNull(PosterZPackUtils.loadPoster(file.getPath(), "poster.png"));
    }

    @Test
    public void aPackWithoutItsPosterGivesNone() throws Exception {
        File file = pack("{\"word\":\"apple\",\"poster_file\":\"poster.png\"}", false);

        assertNull(PosterZPackUtils.decodePoster(file.getPath()));
        // missing.zpk is never created, so reading its meta is expected to give null rather than
        // throw.
        assertNull(PosterZPackUtils.readPosterMeta(new File(folder.getRoot(), "missing.zpk").getPath()));
    }
}
