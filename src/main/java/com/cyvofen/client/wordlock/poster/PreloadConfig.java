package com.cyvofen.client.wordlock.poster;

import com.cyvofen.client.wordlock.settings.PosterSettings;

/**
 * The poster preload's state, over the lock's settings: whether posters are on (so they are
 * preloaded), whether the lock's posters are prepared, and a reset that has them preloaded again.
 */
public final class PreloadConfig {
    private static final PreloadConfig INSTANCE = new PreloadConfig();

    private PreloadConfig() {
    }

    public static PreloadConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PosterSettings.isPosterEnabled();
    }

    public boolean isPrepared() {
        return PosterSettings.isPrepared();
    }

    public void reset() {
        PosterSettings.setPreloaded(false);
    }
}
