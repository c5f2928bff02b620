package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for the Qiniu PLDroid media player (the SDK is not served). It decodes nothing: a
 * prepared source starts at once and, while it plays, reports a rendered frame (info 10004) on
 * the main thread every second, so the code around it sees the video playing.
 */
public class PLMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp, int preparedTime);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public static final int MEDIA_INFO_VIDEO_FRAME_RENDERING = 10004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AVOptions options;
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private String dataSource;
    private SurfaceHolder display;
    private long position;
    private boolean playing;
    private boolean released;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    /**
     * Ignored, so the video size is never reported, unlike the real player, which passes on the
     * decoded width and height.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    /**
     * Ignored: completion never fires here, where the real player calls it at the end of the
     * stream.
     */
    public void setOnCompletionListener(OnCompletionListener l) {
    }

    /**
     * Ignored: no error is ever reported, where the real player calls this listener when playback
     * fails.
     */
    public void setOnErrorListener(OnErrorListener l) {
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
    }

    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null) {
            throw new IOException("no data source");
        }
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onPrepared != null) {
                    onPrepared.onPrepared(PLMediaPlayer.this, 0);
                }
            }
        });
    }

    public void seekTo(long msec) {
        position = msec;
    }

    /**
     * Gives only the last seekTo value and does not advance while playing, unlike the real
     * player's position.
     */
    public long getCurrentPosition() {
        return position;
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (playing && onInfo != null) {
                onInfo.onInfo(PLMediaPlayer.this, MEDIA_INFO_VIDEO_FRAME_RENDERING, 0);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void start() {
        playing = true;
        handler.removeCallbacks(frame);
        frame.run();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(frame);
    }

    public void release() {
        playing = false;
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public HashMap<String, String> getMetadata() {
        return new HashMap<>();
    }

    /**
     * Fixed at 0, like the fps below and the empty metadata above, instead of values taken from
     * the stream.
     */
    public long getVideoBitrate() {
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }
}
