package com.cyvofen.main.activity.daka.imagedaka;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A page of the image check-in: the card it shares and the background the screen takes from it.
 */
public interface DakaPage {

    /** What the selected page shares. */
    interface PageData {
        int getType();

        /**
         * The page's card drawn into a PNG under dir. A PhotoException when it has nothing to
         * show yet.
         */
        File saveImage(File dir) throws IOException;
    }

    PageData getPageData();

    Drawable getBackground();

    /** The card drawn into dir/daka_type.png. */
    static File drawCard(View card, int type, File dir) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, card.getWidth()), Math.max(1, card.getHeight()),
                Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        File file = new File(dir, "daka_" + type + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
