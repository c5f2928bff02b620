package com.cyvofen.client.business.image;

import java.util.List;

/**
 * A share poster: its picture (an image URL) over one of the poster backgrounds (drawable ids).
 */
public class PosterImageSpec {
    public final List<Integer> backgrounds;
    public final String image;
    private int backgroundCount;

    public PosterImageSpec(List<Integer> backgrounds, String image) {
        this.backgrounds = backgrounds;
        this.image = image;
    }

    /** How many of the backgrounds the poster may be drawn over. */
    public void setBackgroundCount(int backgroundCount) {
        this.backgroundCount = backgroundCount;
    }

    public int getBackgroundCount() {
        return backgroundCount;
    }
}
