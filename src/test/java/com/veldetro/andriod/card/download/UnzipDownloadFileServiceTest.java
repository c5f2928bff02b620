/*
 * Checks that the unzip manager, run through UnzipDownloadFileService, unpacks zips that already
 * sit on the device and then deletes them. Zips are named per topic id in the map passed to
 * download, and the topic list itself is empty. A broken zip is deleted and nothing is unpacked
 * from it, so it can be fetched again.
 */
package com.veldetro.andriod.card.download;

import static com.veldetro.andriod.card.download.DownloadTestSupport.app;
import static com.veldetro.andriod.card.download.DownloadTestSupport.runStarted;
import static com.veldetro.andriod.card.download.DownloadTestSupport.sdFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnzipDownloadFileServiceTest {

    /**
     * Writes a zip with a single entry of 100 zero bytes, creating its folder first.
     */
    private static void zip(File file, String entry) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[100]);
        }
    }

    @Test
    public void unpacksTheDownloadedWordZips() throws Exception {
        // The entry 51/image.jpg is expected to come out as 51/image.cyvofen, the ending used for
        // files kept on the device.
        zip(sdFile("w51.zip"), "51/image.jpg");
        HashMap<Integer, ArrayList<String>> zips = new HashMap<Integer, ArrayList<String>>();
        zips.put(51, new ArrayList<String>(Arrays.asList("w51.zip")));
        DownloadManager manager = app().getmAllUnzipFileManager();
        // The zip file names go in the first map, keyed by topic id; no topic ids and no token are
        // needed just to unpack.
        manager.download(new ArrayList<Integer>(), app().getStrResServer(), zips,
                new HashMap<Integer, ArrayList<String>>(), "", 9, 2, new ArrayList<Integer>(), "");
        runStarted(UnzipDownloadFileService.class, manager);

        assertEquals(100, sdFile("51/image.cyvofen").length());
        // The full 100 bytes arrived, and the zip is removed once it has been unpacked.
        assertFalse(sdFile("w51.zip").exists());
    }

    @Test
    public void aBrokenZipIsDroppedToBeFetchedAgainAndNothingUnpacked() throws Exception {
        File broken = sdFile("w52.zip");
        broken.getParentFile().mkdirs();
        // Plain text under a .zip name, so opening it as a zip fails.
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a zip".getBytes());
        }
        HashMap<Integer, ArrayList<String>> zips = new HashMap<Integer, ArrayList<String>>();
        zips.put(52, new ArrayList<String>(Arrays.asList("w52.zip")));
        DownloadManager manager = app().getmAllUnzipFileManager();
        manager.download(new ArrayList<Integer>(), app().getStrResServer(), zips,
                new HashMap<Integer, ArrayList<String>>(), "", 9, 2, new ArrayList<Integer>(), "");
        runStarted(UnzipDownloadFileService.class, manager);

        assertFalse(broken.exists());
        // The broken file is deleted and no folder 52 is created, so nothing half-unpacked is left
        // behind.
        assertFalse(sdFile("52").exists());
    }
}
