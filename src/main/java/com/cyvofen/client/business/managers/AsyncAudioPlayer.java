/*
 * Runs AudioPlayer calls on a dedicated background HandlerThread so that callers never block on
 * playback. Each public play method packs its source and callback into a PlayRequest and posts it
 * as a message. The PlayerHandler then executes those messages one at a time, in the order they
 * were posted, against the single shared AudioPlayer. release() drops any pending requests and
 * queues a stop and then a release, so the player is torn down on the same thread that used it.
 */
package com.cyvofen.client.business.managers;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cyvofen.client.framework.audio.AudioPlayer;

import java.io.File;

public class AsyncAudioPlayer {

    public static final String TAG = "AsyncAudioPlayer";

    public static final int MSG_PLAY_FILE     = 1;

    public static final int MSG_PLAY_PATH     = 2;

    public static final int MSG_PLAY_RESOURCE = 3;

    public static final int MSG_STOP          = 4;

    public static final int MSG_RELEASE       = 5;

    /**
     * Created in the constructor and touched afterwards only from PlayerHandler, that is, only on
     * the background thread.
     */
    private AudioPlayer player;

    private Handler handler;

    private HandlerThread thread;

    /**
     * Message payload. data holds an Integer, File or String, and its real type is identified by
     * the message's what code.
     */
    private static class PlayRequest {

        public Object data;

        public AudioPlayer.PlayCallback callback;

    }

    public AsyncAudioPlayer(Context context) {
        player = new AudioPlayer(context);
        thread = new HandlerThread(TAG);
        thread.start();
        // The handler is bound to the new thread's looper, so handleMessage runs there and not on
        // the caller's thread.
        handler = new PlayerHandler(thread.getLooper(), player);
    }

    public void release() {
        // Clears every queued play request first, so stop and release are the only messages left
        // to run.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_STOP);
        handler.sendEmptyMessage(MSG_RELEASE);
        // quitSafely lets the already-due stop and release messages finish before the looper
        // exits; a plain quit could discard them.
        thread.quitSafely();
    }

    public void playResource(final int resource, AudioPlayer.PlayCallback callback) {
        PlayRequest request = new PlayRequest();
        // The int is autoboxed into an Integer here and unboxed again in handleMessage.
        request.data = resource;
        request.callback = callback;
        handler.sendMessage(handler.obtainMessage(MSG_PLAY_RESOURCE, request));
    }

    public void playFile(File filename, AudioPlayer.PlayCallback callback) {
        PlayRequest request = new PlayRequest();
        request.data = filename;
        request.callback = callback;
        handler.sendMessage(handler.obtainMessage(MSG_PLAY_FILE, request));
    }

    public void playPath(String path, AudioPlayer.PlayCallback callback) {
        PlayRequest request = new PlayRequest();
        request.data = path;
        request.callback = callback;
        handler.sendMessage(handler.obtainMessage(MSG_PLAY_PATH, request));
    }


    /**
     * Declared as a static nested class, so it references only the player and not the outer
     * AsyncAudioPlayer.
     */
    private static class PlayerHandler extends Handler {

        private AudioPlayer player;

        PlayerHandler(Looper looper, AudioPlayer player) {
            super(looper);
            this.player = player;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_PLAY_RESOURCE:
            case MSG_PLAY_PATH:
            case MSG_PLAY_FILE:
                PlayRequest request = (PlayRequest) msg.obj;
                // The callback is set immediately before its matching play call on the same
                // thread, so no other request can run between the two.
                player.setPlayCallback(request.callback);
                if (msg.what == MSG_PLAY_FILE) {
                    player.playFile((File) request.data);
                } else if (msg.what == MSG_PLAY_PATH) {
                    player.playPath((String) request.data, false);
                } else if (msg.what == MSG_PLAY_RESOURCE) {
                    int resId = (Integer) request.data;
                    player.playResource(resId);
                }
                break;

            case MSG_STOP:
                player.stop();
                break;

            case MSG_RELEASE:
                player.release();
                break;
            }
        }
    }

}
