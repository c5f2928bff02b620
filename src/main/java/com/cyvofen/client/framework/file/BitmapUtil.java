/*
 * Static helpers that crop, rotate and save Android bitmaps. cropToSize asks computeCropRect for
 * the largest region of the source that has the target aspect ratio, copies that region and
 * recycles the source. rotate draws the source through a rotation matrix onto a new bitmap whose
 * width and height are swapped. saveBitmap compresses a bitmap to a file and can replace an
 * existing file first.
 */
package com.cyvofen.client.framework.file;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class BitmapUtil {

    /**
     * Alignment values mean top or left, depending on which axis computeCropRect trims; ALIGN_END
     * means bottom or right.
     */
    public static final int ALIGN_START = 0;

    public static final int ALIGN_END = 1;

    public static final int ALIGN_CENTER = 2;

    private BitmapUtil() {
    }

    static class CropRect {
        int left;
        int top;
        int width;
        int height;
    }

    public static Bitmap rotate(Bitmap src, final int degree) {
        return rotate(src, degree, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap cropToSize(Bitmap src, final int width, final int height) {
        return cropToSize(src, width, height, ALIGN_CENTER);
    }

    /**
     * Returns null when src is null or a size is not positive. Any align outside 0..2 becomes
     * ALIGN_CENTER. Only the aspect ratio is applied, not the pixel size: the result keeps source
     * resolution.
     */
    public static Bitmap cropToSize(Bitmap src, final int width, final int height, int align) {
        Bitmap dst = null;
        if (src != null && width > 0 && height > 0) {
            if (align < ALIGN_START || align > ALIGN_CENTER) {
                align = ALIGN_CENTER;
            }
            CropRect rect = computeCropRect(src.getWidth(), src.getHeight(), width, height, align);
            if (rect == null) {
                return dst;
            }

            dst = Bitmap.createBitmap(src, rect.left, rect.top, rect.width, rect.height);
            // The source is recycled whenever a new bitmap comes back, so callers must not use src
            // after this call.
            if (dst != src) {
                src.recycle();
            }
        }
        return dst;
    }

    /**
     * Returns null if any dimension is zero. Example: source 400x300 and target 200x100 give
     * ratios 2.0 and 1.33, so height is trimmed: clipHeight = 400*100/200 = 200, and centered top
     * = (300-200)/2 = 50, giving left 0, top 50, 400x200.
     */
    private static CropRect computeCropRect(int srcWidth, int srcHeight, int destWidth,
                                            int destHeight, int align) {
        CropRect ret = null;
        if (srcWidth == 0 || srcHeight == 0 || destWidth == 0 || destHeight == 0) {
            return ret;
        }

        ret = new CropRect();
        float destRatio = (float) destWidth / (float) destHeight;
        float srcRatio = (float) srcWidth / (float) srcHeight;
        // A wider target keeps full width and trims height; otherwise full height is kept and
        // width is trimmed.
        if (destRatio > srcRatio) {
            int clipHeight = (srcWidth * destHeight) / destWidth;

            ret.left = 0;
            switch (align) {
                case ALIGN_START: {
                    ret.top = 0;
                    break;
                }

                case ALIGN_END: {
                    ret.top = srcHeight - clipHeight;
                    break;
                }

                default: {
                    ret.top = (srcHeight - clipHeight) / 2;
                    break;
                }
            }
            ret.width = srcWidth;
            ret.height = clipHeight;
        } else {
            int clipWidth = (srcHeight * destWidth) / destHeight;
            switch (align) {
                case ALIGN_START: {
                    ret.left = 0;
                    break;
                }

                case ALIGN_END: {
                    ret.left = srcWidth - clipWidth;
                    break;
                }

                default: {
                    ret.left = (srcWidth - clipWidth) / 2;
                    break;
                }
            }

            ret.top = 0;
            ret.width = clipWidth;
            ret.height = srcHeight;
        }
        return ret;
    }

    /**
     * Returns null for a null bitmap. The output has the source's height as its width, so the
     * result suits quarter turns.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree, Bitmap.Config config) {
        Bitmap dst = null;
        if (bitmap == null) {
            return dst;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(degree, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

        // After rotating about the center, the translation moves the source origin to (height, 0)
        // for 90 degrees, the corner a 90-degree turn puts it on. Any other degree places it at
        // (0, width), where a 270-degree turn puts it.
        float offsetX = (90 == degree) ? bitmap.getHeight() : 0f;
        float offsetY = (90 == degree) ? 0f : bitmap.getWidth();

        float[] m = new float[9];
        matrix.getValues(m);

        // m[2] and m[5] are the matrix's translation terms, so this shift sets the final position
        // of the source origin exactly.
        float dx = offsetX - m[2];
        float dy = offsetY - m[5];
        matrix.postTranslate(dx, dy);

        dst = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), config);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(bitmap, matrix, paint);

        return dst;
    }

    /**
     * Saves as PNG at quality 100.
     */
    public static void saveBitmap(Bitmap bm, String saveFilePath, boolean isOverWrite) {
        saveBitmap(bm, saveFilePath, isOverWrite, Bitmap.CompressFormat.PNG, 100);
    }

    public static void saveBitmap(Bitmap bm, String saveFilePath, boolean isOverWrite,
                                  Bitmap.CompressFormat compressFormat, int quality) {
        if (bm != null) {
            File file = new File(saveFilePath);
            // An existing file is left alone unless overwriting is asked for. If the delete fails,
            // nothing is written.
            if (file.exists()) {
                if (isOverWrite) {
                    if (file.delete()) {
                        // The retry finds no file and takes the write branch.
                        saveBitmap(bm, saveFilePath, true, compressFormat, quality);
                    }
                }
            } else {
                try (OutputStream stream = new FileOutputStream(file)) {
                    bm.compress(compressFormat, quality, stream);
                    stream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
