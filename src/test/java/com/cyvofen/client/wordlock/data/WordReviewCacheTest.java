/*
 * Exercises the static WordReviewCache, which is filled by replaceAll, enriched by updateMedia and
 * pruned by removeWords. getTopWords builds the lock's list from it, and that list depends on
 * PosterSettings. storePoster writes a real poster pack into PosterStore, so that the word given a
 * poster record has stored poster files. The second test checks that restartService starts
 * WordLockService only after the word lock setting is on.
 */
package com.cyvofen.client.wordlock.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.wordlock.poster.PosterStore;
import com.cyvofen.client.wordlock.service.WordLockService;
import com.cyvofen.client.wordlock.settings.PosterSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WordReviewCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a zip holding meta.json, whose poster_file names the picture entry, followed by a
     * 720x1280 PNG. The zip is saved under the given zpk key, and the save must succeed.
     */
    private void storePoster(String zpk) throws Exception {
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("meta.json"));
            zip.write("{\"poster_file\":\"p.png\"}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("p.png"));
            Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        assertTrue(PosterStore.savePoster(zpk, file.getAbsolutePath()));
    }

    @Test
    public void theLockShowsFiveWordsThoseWithPostersFirstBehindThePosterEntry() throws Exception {
        List<WordInfo> words = new ArrayList<>();
        for (int id = 1; id <= 7; id++) {
            words.add(WordMediaLoaderTest.wordInfo(id));
        }
        WordMediaRecord poster = new WordMediaRecord();
        poster.setWordid("3");
        poster.posterZpk = "poster/3.zpk";
        storePoster("poster/3.zpk");
        // replaceAll runs first so that updateMedia has word 3 in the cache to attach the record
        // to.
        WordReviewCache.replaceAll(words);
        WordReviewCache.updateMedia(poster);
        PosterSettings.setPosterEnabled(true);

        List<WordItem> top = WordReviewCache.getTopWords();

        // There are six items: an entry with id "0" ahead of five words.
        assertEquals(6, top.size());
        assertEquals("0", top.get(0).getInfo().word.getId());
        // Word 3, the one with a poster, moves ahead of words 1 and 2.
        assertEquals("3", top.get(1).getInfo().word.getId());

        // with posters off the entry goes, and a reviewed word leaves the lock
        PosterSettings.setPosterEnabled(false);
        // Id "9" is not in the cache, and removing it alongside "3" does not fail.
        WordReviewCache.removeWords(Arrays.asList("3", "9"));
        top = WordReviewCache.getTopWords();
        // With the "0" entry and word 3 gone, five words remain shown, starting from word 1.
        assertEquals(5, top.size());
        assertEquals("1", top.get(0).getInfo().word.getId());
    }

    @Test
    public void anEmptyCacheRestartsTheLockServiceOnlyWhileTheLockIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes ids 1 to 7, the ids the other test adds, so the cache is empty whatever ran
        // before.
        WordReviewCache.removeWords(Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
        assertTrue(WordReviewCache.isEmpty());

        // The word lock setting has not been turned on here, so no service start is recorded.
        WordReviewCache.restartService(app);
        assertEquals(null, shadowOf(app).getNextStartedService());

        PosterSettings.setWordLockEnabled(true);
        WordReviewCache.restartService(app);
        // Once the lock is enabled, the same call starts WordLockService.
        assertEquals(WordLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
