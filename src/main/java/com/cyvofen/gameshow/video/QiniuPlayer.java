/*
 * Wraps a PLMediaPlayer bound to a SurfaceView and restarts it for each URL. The caller sets the
 * surface view, calls init with a format to register the surface callback and build the player
 * options, then calls play, which releases any current player and builds a new one from the stored
 * url, options and start position. preparePlayer registers the listeners, and onPrepared seeks and
 * starts playback. The surface callback attaches and detaches the display as the surface comes and
 * goes, and every info code is forwarded to the status monitor that drives the registered
 * listener.
 */
package com.cyvofen.gameshow.video;

import android.app.Activity;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyvofen.client.framework.log.Logger2;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

/**
 * 七牛播放器
 */
public class QiniuPlayer {
    /**
     * Callback for playback state changes; the single listener is held by the status monitor.
     */
    interface VideoStatusListener {
        public void onStatusChanged(VideoStatus status);
    }

    public static final String TAG = "QiniuPlayer";
    /**
     * setFormat writes a prefer-format option only for MP4 and FLV; RTMP leaves it unset.
     */
    public static final int FORMAT_RTMP = 1;
    public static final int FORMAT_MP4 = 2;
    public static final int FORMAT_FLV = 3;

    private PLMediaPlayer mediaPlayer;
    public SurfaceView surfaceView;


    private String url;

    private AVOptions options;
    private int format;

    /**
     * Receives every info code from the player and passes status changes to the listener set
     * through addStatusListener.
     */
    private VideoStatusMonitor eventDispatcher = new VideoStatusMonitor();
    /**
     * Volatile because play writes it while onPrepared reads it on the player's callback thread.
     */
    private volatile long startPosition = 0;

    /**
     * Rebinds the display when the surface is recreated and clears it when the surface is
     * destroyed, so a player that outlives its surface is not left drawing to a surface that no
     * longer exists.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger2.info(TAG, "");
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger2.info(TAG, "");
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            Logger2.info(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    /**
     * A start position of 0 means start from the beginning without seeking; any other value is a
     * seek in milliseconds before start.
     */
    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
            Logger2.info(TAG, "On Prepared ! prepared time = " + preparedTime + " ms");
            if (0 != startPosition) {
                plMediaPlayer.seekTo(startPosition);
            }
            plMediaPlayer.start();
        }
    };

    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            // The monitor gets the code before the switch, so codes that are only logged, or not
            // logged at all, still reach the status listener; returning true marks every code as
            // handled.
            eventDispatcher.onPlayerEvent(what);
            switch (what) {
                case 3:
                    Logger2.info(TAG, "first video render time: " + extra + "ms");
                    break;
                case 10001:
                    Logger2.info(TAG, "Rotation changed: " + extra);
                    break;
                case 200:
                    Logger2.info(TAG, "Connected !");
                    break;
                case 340:
                    Logger2.info(TAG, mp.getMetadata().toString());
                    break;
                case 20001:
                case 20002:
                    Logger2.debug(TAG, "fps bit: [rates, fps] [%d,%d]", mp.getVideoBitrate(), mp.getVideoFps());
                    break;
                case 10003:
                    Logger2.info(TAG, "Gop Time: " + extra);
                    break;
                case 802:
                    Logger2.info(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
            Logger2.debug(TAG, "onBufferingUpdate: [percent, rates, fps] [%d,%d,%d] ", percent, plMediaPlayer.getVideoBitrate(), plMediaPlayer.getVideoFps());
        }
    };

    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Logger2.debug(TAG, "Play Completed !");
        }
    };

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            boolean isNeedReconnect = false;
            Logger2.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -3:
                    Logger2.info(TAG, "IO Error !");
                    return false;
                case -2:
                    Logger2.info(TAG, "failed to open player !");
                    break;
                case -4:
                    Logger2.info(TAG, "failed to seek !");
                    break;
                default:
                    Logger2.info(TAG, "unknown error !");
                    break;
            }
            isNeedReconnect = true;
            return isNeedReconnect;
        }
    };

    /**
     * When a player already exists only the display is rebound; otherwise a new one is built,
     * given every listener, the wake mode, the url and the surface, and prepareAsync hands control
     * to onPrepared. The wake-mode line casts the view's context to Activity, so the surface view
     * must sit in an Activity.
     */
    private void preparePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        } else {
            try {
                mediaPlayer = new PLMediaPlayer(surfaceView.getContext(), options);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnErrorListener(errorListener);
                mediaPlayer.setOnInfoListener(infoListener);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                mediaPlayer.setDebugLoggingEnabled(false);
                mediaPlayer.setWakeMode(((Activity) surfaceView.getContext()).getApplication(), PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setDataSource(url);
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.prepareAsync();
            } catch (UnsatisfiedLinkError e) {
                Logger2.e(TAG, "", e);
            } catch (IOException e) {
                Logger2.e(TAG, "", e);
            }
        }
    }

    public int getFormat() {
        return format;
    }

    /**
     * Needs setSurfaceView first, because the callback is added to that view's holder; setFormat
     * then builds the options the next player is created with.
     */
    public void init(int format) {
        surfaceView.getHolder().addCallback(surfaceCallback);

        setFormat(format);
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void addStatusListener(VideoStatusListener listener) {
        eventDispatcher.setListener(listener);
    }

    /**
     * Releasing first makes preparePlayer take its build branch, so each play call gets a fresh
     * player using the current url, options and start position.
     */
    public void play(String url, long startPosition) {
        Logger2.info(TAG, "%s , %d", url, startPosition);
        this.url = url;
        this.startPosition = startPosition;
        releasePlayer();
        preparePlayer();
    }

    public void releasePlayer() {
        // Setting the field to null after release is what makes the next preparePlayer build a new
        // player instead of reusing this one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Builds a new AVOptions on every call, but only players created afterwards use it, so a
     * format change takes effect on the next play call. The timeout value is 10 * 1000 = 10000.
     */
    public void setFormat(int format) {
        Logger2.info(TAG, "%d", format);
        this.format = format;
        options = new AVOptions();

        if (FORMAT_MP4 == format) {
            options.setInteger("prefer-format", 2);
        } else if (FORMAT_FLV == format) {
            options.setInteger("prefer-format", 3);
        }

        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("log-level", 5);
    }

    /**
     * Releases the player, drops the surface view reference and stops the status monitor; the
     * surface view must be set again before init can be used.
     */
    public void release() {
        releasePlayer();
        if (surfaceView != null) {
            surfaceView = null;
        }

        eventDispatcher.stop();
    }
}
