/*
 * Blurs a bitmap cheaply: it is scaled down, box-blurred across rows and then columns, scaled back
 * to the source size, copied to a mutable bitmap and painted over with the tint. The scaled
 * intermediates are recycled, and the source too when recycleSource is set.
 */
package com.cyvofen.client.business.util.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A quick blur: the picture is shrunk by scale, box-blurred with the radius, brought back to its
 * size and covered with the tint colour (ARGB; transparent for none).
 */
public final class FastBlur {

    private FastBlur() {
    }

    public static Bitmap blur(Bitmap src, boolean recycleSource, int radius, int scale, int tint) {
        // Math.max keeps each side at least 1, so a 5-pixel-wide source at scale 8 still blurs 1
        // pixel; scale 0 throws ArithmeticException.
        int w = Math.max(1, src.getWidth() / scale);
        int h = Math.max(1, src.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        boxBlur(pixels, out, w, h, radius, true);
        boxBlur(out, pixels, w, h, radius, false);
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        Bitmap result = Bitmap.createScaledBitmap(blurred, src.getWidth(), src.getHeight(), true)
                .copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(tint);
        // createScaledBitmap may return the source itself when the size does not change, and that
        // bitmap must not be recycled here.
        if (small != src) {
            small.recycle();
        }
        blurred.recycle();
        if (recycleSource) {
            src.recycle();
        }
        return result;
    }

    /** Averages each pixel with its radius neighbours along rows (or columns). */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean rows) {
        int lines = rows ? h : w;
        int len = rows ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at each line's ends and n counts only what was summed, so
                // with radius 2 the first pixel averages 3 values, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[rows ? line * w + k : k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[rows ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
