package com.cyvofen.main.wiki.lookupwiki.player;

/**
 * The lookup page's media playing, as its rows hear it.
 */
public final class MediaPlayerHelper {

    private MediaPlayerHelper() {
    }

    public interface Listener {
        void onPrepared();

        void onPlayingChanged(boolean isPlaying);

        void onCompleted();

        void onError();
    }
}
