package com.veldetro.andriod.card.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a problem's picture from its downloaded file, scaled to a share of the screen: the box is
 * fWidthRatio of the screen's width by fHeightRatio of its height. With bFillWidth the picture
 * takes the box's width (keeping its proportions), else it fits inside the box. A file that is
 * missing or can't be read leaves the view as it is.
 */
public class CardImageLoader {

	protected final int iScreenWidth;
	protected final int iScreenHeight;
	protected final Context context;

	public CardImageLoader(int iScreenWidth, int iScreenHeight, Context context) {
		this.iScreenWidth = iScreenWidth;
		this.iScreenHeight = iScreenHeight;
		this.context = context;
	}

	public void DisplayImage(String strPath, ImageView imageView, float fWidthRatio,
			float fHeightRatio, boolean bFillWidth) {
		if (strPath == null || imageView == null || !new File(strPath).isFile()) {
			return;
		}
		int boxWidth = Math.max(1, (int) (iScreenWidth * fWidthRatio));
		int boxHeight = Math.max(1, (int) (iScreenHeight * fHeightRatio));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strPath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= boxWidth && options.outHeight / (sample * 2) >= boxHeight) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(strPath, options);
		if (bitmap == null) {
			return;
		}
		float scale = (float) boxWidth / bitmap.getWidth();
		if (!bFillWidth) {
			scale = Math.min(scale, (float) boxHeight / bitmap.getHeight());
		}
		int width = Math.max(1, (int) (bitmap.getWidth() * scale));
		int height = Math.max(1, (int) (bitmap.getHeight() * scale));
		imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
		imageView.setVisibility(View.VISIBLE);
	}
}
