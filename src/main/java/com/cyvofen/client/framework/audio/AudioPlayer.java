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

    /** Where the player is: a listener hears each change. */
    public enum State {
        Playing, Paused, Stopped, Completed, Error
    }

    public interface OnPlayStateChangedListener {
        void onPlayStateChanged(State newState);
    }

    /** Hears a sound the player could not play, with the player's two error codes. */
    public interface OnPlayErrorListener {
        void onPlayError(int what, int extra);
    }

    /** The same listener, under the name the word buttons use. */
    public interface PlayStateListener {
        void onPlayStateChanged(State state);
    }

    /** The same listener, under the name the review screens use. */
    public interface StateListener {
        void onStateChanged(State state);
    }

    private final Context context;
    private MediaPlayer player;
    private OnPlayStateChangedListener stateListener;
    private PlayStateListener playStateListener;
    private OnPlayErrorListener errorListener;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Plays a sound file on disk or at a web address, once. */
    public void play(String url) {
        play(url, false);
    }

    /**
     * Starts the sound, in a loop if asked; a sound that can't be opened is only logged.
     */
    public void play(String name, boolean loop) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            if (name.startsWith("/") || name.contains("://")) {
                mp.setDataSource(name);
            } else {
                try (AssetFileDescriptor fd = context.getAssets().openFd(name)) {
                    mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            }
            start(mp, loop);
        } catch (Exception e) {
            Logger2.warn(TAG, "can't play " + name, e);
            mp.release();
            notifyState(State.Error);
        }
    }

    /** Plays a sound file on disk. */
    public void play(java.io.File file) {
        play(file.getAbsolutePath(), false);
    }

    /** Plays one of the app's raw sounds. */
    public void play(int rawRes) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawRes)) {
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            start(mp, false);
        } catch (Exception e) {
            Logger2.warn(TAG, "can't play raw " + rawRes, e);
            mp.release();
            notifyState(State.Error);
        }
    }

    private void start(final MediaPlayer mp, boolean loop) throws java.io.IOException {
        mp.setLooping(loop);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer done) {
                if (player == done) {
                    player = null;
                    done.release();
                    notifyState(State.Completed);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failed, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onPlayError(what, extra);
                }
                return false;
            }
        });
        mp.prepare();
        mp.start();
        player = mp;
        notifyState(State.Playing);
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        stateListener = listener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener listener) {
        errorListener = listener;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    public void setStateListener(final StateListener listener) {
        setPlayStateListener(listener == null ? null : new PlayStateListener() {
            @Override
            public void onPlayStateChanged(State state) {
                listener.onStateChanged(state);
            }
        });
    }

    private void notifyState(State state) {
        if (stateListener != null) {
            stateListener.onPlayStateChanged(state);
        }
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(state);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            notifyState(State.Paused);
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            notifyState(State.Stopped);
        }
    }

    /** Goes on with a paused sound. */
    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
            notifyState(State.Playing);
        }
    }

    /** Stops the sound and lets the player go, when its screen closes. */
    public void release() {
        stop();
    }
}
