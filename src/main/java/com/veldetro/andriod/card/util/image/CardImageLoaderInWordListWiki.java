package com.veldetro.andriod.card.util.image;

import android.content.Context;
import android.os.Handler;

/**
 * The image loader of the word list's wiki page: as CardImageLoader; the page's handler is given
 * with it, and showing a picture sends it nothing.
 */
public class CardImageLoaderInWordListWiki extends CardImageLoader {

	public CardImageLoaderInWordListWiki(int iScreenWidth, int iScreenHeight, Context context,
			Handler handler) {
		super(iScreenWidth, iScreenHeight, context);
	}
}
