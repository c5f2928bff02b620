package com.cyvofen.client.business.poster;

import com.veldetro.andriod.card.R;

/**
 * The backgrounds a share poster is drawn over.
 */
public final class PosterBackgrounds {
    private PosterBackgrounds() {
    }

    public static Integer[] getAll() {
        return new Integer[] {R.drawable.poster_bg_day, R.drawable.poster_bg_night};
    }
}
