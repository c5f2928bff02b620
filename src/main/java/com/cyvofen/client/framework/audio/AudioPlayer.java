package com.cyvofen.client.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.cyvofen.client.framework.log.Logger2;

/**
 * Plays one sound at a time: a file of the app's assets, or a file on disk when given a path.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private final Context context;
    private MediaPlayer player;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the sound, in a loop if asked; a sound that can't be opened is only logged.
     */
    public void play(String name, boolean loop) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            if (name.startsWith("/")) {
                mp.setDataSource(name);
            } else {
                try (AssetFileDescriptor fd = context.getAssets().openFd(name)) {
                    mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            }
            mp.setLooping(loop);
            mp.prepare();
            mp.start();
            player = mp;
        } catch (Exception e) {
            Logger2.warn(TAG, "can't play " + name, e);
            mp.release();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
