package com.cyvofen.main.utils;

import com.cyvofen.client.framework.audio.AudioPlayer;

/** Plays one of the app's own sounds (an asset by name), telling the listener how it goes. */
public final class AudioUtils {

    private AudioUtils() {
    }

    public static void play(AudioPlayer player, String resourceName, AudioPlayer.PlayStateListener listener) {
        player.setPlayStateListener(listener);
        player.play(resourceName, false);
    }
}
