package com.cyvofen.common.picparser;

import com.cyvofen.client.business.AppContextHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Loads a picture by its address into a view, through Picasso (no address: the placeholder). */
public final class PicLoader {
    private PicLoader() {
    }

    public static RequestCreator load(String url) {
        return Picasso.with(AppContextHolder.getApplication()).load(url == null || url.isEmpty() ? null : url);
    }
}
