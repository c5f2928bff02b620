/*
 * Stores each poster as three parts in a disk-backed ResourceLib cache: the raw pack, a blurred
 * and tinted copy at poster size, and a blurred strip of bar height. The static initialiser
 * computes the poster and bar sizes from the screen once per process, using the application
 * context from WordLockInitializer. Every public method opens a fresh cache and closes it in
 * finally; failures are logged and returned as null or false, or as true for isPosterMissing,
 * rather than thrown. PosterDownloader calls savePoster after each download and completePoster to
 * rebuild missing derived parts.
 */
package com.cyvofen.client.wordlock.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.business.util.PosterZPackUtils;
import com.cyvofen.client.business.util.blur.FastBlur;
import com.cyvofen.client.framework.cache.ResourceLib;
import com.cyvofen.client.framework.file.BitmapUtil;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.WordLockInitializer;
import com.cyvofen.client.wordlock.util.TextStyleUtil;

import java.io.File;

public final class PosterStore {

    public static final String TAG = "PosterIO";

    public static final String POSTER_DIR = "res/wordlock_poster";

    public static final int SCREEN_BASE_SIZE = 720;

    /**
     * Stays null when PathUtil returns no directory; it is passed unchanged to every ResourceLib
     * the class opens.
     */
    private static String cacheDir;

    /**
     * The radius and step count are shared by savePoster and completePoster, so rebuilt parts
     * match those saved at download time.
     */
    private static final int BLUR_RADIUS = 6;

    private static final int BLUR_STEPS = 16;

    /**
     * This ARGB tint is applied only to the full poster blur; the bar blur uses Color.TRANSPARENT
     * instead.
     */
    private static final int BLUR_TINT = 0xC0000000;

    /**
     * The bar height in poster pixels, scaled by the same factor as the long edge.
     */
    public static int barSize;

    public static int posterHeight;
    /**
     * The short screen edge, capped at SCREEN_BASE_SIZE.
     */
    public static final int posterWidth;

    public static final int KIND_RAW = 0;
    public static final int KIND_BLUR = 1;
    public static final int KIND_BAR = 2;

    private static final String RAW_SUFFIX = "_raw";
    private static final String BLUR_SUFFIX = "_blur";
    private static final String BAR_SUFFIX = "_bar";

    // limit cache size to 200M by default
    private static final long CACHE_LIMIT_BYTES = 200 * 1024 * 1024;
    private static final int CACHE_VERSION = 3020;

    static {
        File posterDir = PathUtil.getCyvofenFile(POSTER_DIR);
        if (posterDir == null) {
            cacheDir = null;
        } else
            cacheDir = posterDir.getAbsolutePath();

        // Needs the application context, so this class must not load before the plugin has a
        // context; the bar height comes from a dimension resource in pixels.
        Context context = WordLockInitializer.getAppContext();
        int barHeight = context.getResources().getDimensionPixelSize(R.dimen.wordlock_bar_size);

        int realWidth = DensityUtil.getScreenWidth(context);
        int realHeight = DensityUtil.getScreenHeight(context);

        int absShortEdge = Math.min(realWidth, realHeight);
        int absLongEdge = Math.max(realWidth, realHeight);
        int screenBaseSize = SCREEN_BASE_SIZE;
        // scale down to the base size when the short edge is larger
        if (absShortEdge > screenBaseSize) {
            // Example: on a 1080 by 1920 screen with a 96 px bar, 1080 exceeds 720, so the long
            // edge becomes 1920*720/1080 = 1280 and the bar becomes 96*720/1080 = 64. On a 480 by
            // 800 screen the sizes stay 480, 800 and 96. Integer division truncates the results.
            absLongEdge = absLongEdge * screenBaseSize / absShortEdge;
            barSize = barHeight * screenBaseSize / absShortEdge;
        } else {
            barSize = barHeight;
            screenBaseSize = absShortEdge;
        }

        posterWidth = screenBaseSize;
        // exclude the status bar height unless the device check says otherwise
        posterHeight = TextStyleUtil.isXiaomiDevice() ? absLongEdge : (absLongEdge - DensityUtil.getStatusBarHeight(context));
    }

    private PosterStore() {

    }

    /**
     * Creates a new ResourceLib on each call, so every caller must open it and close it in its own
     * finally block.
     */
    private static ResourceLib openCache() {
        return new ResourceLib(cacheDir, CACHE_LIMIT_BYTES, CACHE_VERSION);
    }

    /**
     * Maps the kind to a suffixed key; for example topic 42 with KIND_BLUR reads the key 42_blur.
     * An unknown kind returns null without opening the cache. The returned file is not checked for
     * existence, unlike in isPosterMissing.
     */
    public static File getPosterFile(String topicId, int kind) {
        String rawKey = null;
        switch (kind) {
            case KIND_RAW:
                rawKey = topicId + RAW_SUFFIX;
                break;
            case  KIND_BLUR:
                rawKey = topicId + BLUR_SUFFIX;
                break;
            case KIND_BAR:
                rawKey = topicId + BAR_SUFFIX;
                break;
        }

        if (rawKey == null)
            return null;

        ResourceLib cache = openCache();
        try {
            if (cache.open(true)) {
                return cache.getFile(rawKey);
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "error occured when read poster path from disk.", e);
            e.printStackTrace();
            return null;
        } finally {
            cache.close();
        }
    }

    /**
     * Check if poster resources for specific id are completed.
     * There are 3 poster parts:
     * 1. Raw poster
     * 2. Blur poster
     * 3. Bar poster
     *
     * @param topicId poster resource id
     * @return true if any poster part is missed or the check failed
     */
    public static boolean isPosterMissing(String topicId) {
        ResourceLib cache = openCache();
        try {
            if (cache.open(true)) {
                // A part counts as missing when getFile gives null, a path that does not exist, or
                // a directory; the first missing part returns true at once.
                final File rawPoster = cache.getFile(topicId + RAW_SUFFIX);
                if (rawPoster == null || !rawPoster.exists() || rawPoster.isDirectory())
                    return true;
                final File blurPoster = cache.getFile(topicId + BLUR_SUFFIX);
                if (blurPoster == null || !blurPoster.exists() || blurPoster.isDirectory())
                    return true;
                final File barPoster = cache.getFile(topicId + BAR_SUFFIX);
                if (barPoster == null || !barPoster.exists() || barPoster.isDirectory())
                    return true;

            } else {
                Logger2.e("", "check poster missed failed for resource lib open failed. id [%s]", topicId);
                return true;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "error occured when check poster missed.", e);
            e.printStackTrace();
            return true;
        } finally {
            cache.close();
        }

        // Reached only when the cache opened and all three parts passed the checks.
        return false;
    }

    /**
     * Caches the raw file first, then derives the blur and bar images, writing each next to the
     * raw file with _blur or _bar added to its path before caching it. A failed put stops the
     * later steps, so a false result can leave only the raw part, or the raw and blur parts,
     * cached; completePoster rebuilds the rest from the raw part.
     */
    public static boolean savePoster(String topicId, String rawFileAbsPath) {
        ResourceLib cache = openCache();
        try {
            if (cache.open(true)) {
                // Decoded once, so the same bitmap feeds both derived images.
                Bitmap rawPoster = PosterZPackUtils.decodePoster(rawFileAbsPath);

                // cache raw file into resource lib
                if (!cache.putFile(topicId + RAW_SUFFIX, new File(rawFileAbsPath), true)) {
                    Logger2.e("", "save raw poster file failed, id [%s]", topicId);
                    rawPoster.recycle();
                    return false;
                }

                // blur bitmap and save into orig filepath + _blur
                Bitmap srcPoster = BitmapUtil.cropToSize(rawPoster, posterWidth, posterHeight);

                // Blurs the poster-sized crop with the shared radius and steps and the dark tint.
                Bitmap blurPoster = FastBlur.blur(srcPoster, false, BLUR_RADIUS, BLUR_STEPS, BLUR_TINT);
                String blurFileAbsPath = rawFileAbsPath + BLUR_SUFFIX;
                BitmapUtil.saveBitmap(blurPoster, blurFileAbsPath, true);
                if (!cache.putFile(topicId + BLUR_SUFFIX, new File(blurFileAbsPath), true)) {
                    Logger2.e("", "save raw poster file failed, id [%s]", topicId);
                    rawPoster.recycle();
                    srcPoster.recycle();
                    blurPoster.recycle();
                    return false;
                }

                // bar bitmap and save into orig filepath + _bar
                Bitmap srcBar = BitmapUtil.cropToSize(srcPoster, posterWidth, barSize, 1);


                // The bar source is cut from the already cropped poster at posterWidth by barSize,
                // and its blur uses no tint, unlike the full poster.
                Bitmap barPoster = FastBlur.blur(srcBar, false, BLUR_RADIUS, BLUR_STEPS, Color.TRANSPARENT);
                String barFileAbsPath = rawFileAbsPath + BAR_SUFFIX;
                BitmapUtil.saveBitmap(barPoster, barFileAbsPath, true);
                if (!cache.putFile(topicId + BAR_SUFFIX, new File(barFileAbsPath), true)) {
                    Logger2.e("", "save raw poster file failed, id [%s]", topicId);
                    rawPoster.recycle();
                    srcPoster.recycle();
                    blurPoster.recycle();
                    srcBar.recycle();
                    barPoster.recycle();
                    return false;
                } else {
                    // On success all five bitmaps are recycled as well; only the cached files
                    // remain.
                    rawPoster.recycle();
                    srcPoster.recycle();
                    blurPoster.recycle();
                    srcBar.recycle();
                    barPoster.recycle();
                    return true;
                }

            } else {
                Logger2.e("", "open resource lib failed when save poster files, id [%s]", topicId);
                return false;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "error occured when write poster bitmap into disk.", e);
            e.printStackTrace();
            return false;
        } finally {
            cache.close();
        }
    }

    /**
     * Rebuilds whichever of the blur and bar parts is missing from the cached raw part, decoding
     * and cropping the raw at most once. Returns false when the cache cannot open or the raw part
     * is missing, and true once any missing part has been regenerated. PosterDownloader passes a
     * pack name as the id, so a true result there skips the download.
     */
    public static boolean completePoster(String topicId) {
        ResourceLib cache = openCache();
        try {
            if (!cache.open(true)) {
                Logger2.e("", "self complete poster failed for resource lib open failed.");
                return false;
            }

            final File rawPoster = cache.getFile(topicId + RAW_SUFFIX);
            if (rawPoster == null || !rawPoster.exists() || rawPoster.isDirectory()) {
                if (rawPoster != null)
                    Logger2.e("", "self complete poster failed for raw poster not exists, raw file [%s], id [%s]", rawPoster.getAbsolutePath(), topicId);
                return false;
            }

            // Decoded and cropped to the poster at most once, shared by the blur and bar steps, and
            // recycled at the end.
            Bitmap rawPosterBitmap = null;

            final File blurPoster = cache.getFile(topicId + BLUR_SUFFIX);
            if (blurPoster == null || !blurPoster.exists() || blurPoster.isDirectory()) {
                // When getFile gives no path there is nowhere to write, so the part is rebuilt
                // only when a path exists but does not name a regular file.
                if (blurPoster == null) {
                    Logger2.e("", "self complete poster failed for blur file create failed, id [%s]", topicId);
                    return false;
                }
                rawPosterBitmap = BitmapUtil.cropToSize(PosterZPackUtils.decodePoster(rawPoster.getAbsolutePath()), posterWidth, posterHeight);
                Bitmap blur = FastBlur.blur(rawPosterBitmap, false, BLUR_RADIUS, BLUR_STEPS, BLUR_TINT);
                BitmapUtil.saveBitmap(blur, blurPoster.getAbsolutePath(), true);

                // The image is written to the path the cache already assigned, then registered
                // under the blur key.
                cache.putFile(topicId + BLUR_SUFFIX, blurPoster, true);
                blur.recycle();
            }

            final File barPoster = cache.getFile(topicId + BAR_SUFFIX);
            if (barPoster == null || !barPoster.exists() || barPoster.isDirectory()) {
                if (barPoster == null) {
                    Logger2.e("", "self complete poster failed for bar file create failed, id [%s]", topicId);
                    return false;
                }
                if (rawPosterBitmap == null)
                    rawPosterBitmap = BitmapUtil.cropToSize(PosterZPackUtils.decodePoster(rawPoster.getAbsolutePath()), posterWidth, posterHeight);
                // As in savePoster, the bar is cropped from the poster at posterWidth by barSize.
                Bitmap srcBar = BitmapUtil.cropToSize(rawPosterBitmap, posterWidth, barSize, 1);
                Bitmap bar = FastBlur.blur(srcBar, false, BLUR_RADIUS, BLUR_STEPS, Color.TRANSPARENT);
                BitmapUtil.saveBitmap(bar, barPoster.getAbsolutePath(), true);

                cache.putFile(topicId + BAR_SUFFIX, barPoster, true);

                srcBar.recycle();
                bar.recycle();
            }

            // Recycled only here, after both steps may have used it; it stays null when both parts
            // were already present.
            if (rawPosterBitmap != null) {
                rawPosterBitmap.recycle();
            }

            return true;
        } catch (Exception e) {
            Logger2.e(TAG, "error occured when complete poster.", e);
            e.printStackTrace();
            return false;
        } finally {
            cache.close();
        }
    }
}
