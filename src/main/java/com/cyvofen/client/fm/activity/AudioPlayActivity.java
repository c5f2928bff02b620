/*
 * Base activity that plays one audio item at a time through a single MediaPlayer, tracking the
 * current item by an integer id where -1 means nothing is current. play() requests audio focus,
 * then either resumes the current id or resets the player, sets the new source and prepares it
 * asynchronously behind a cancelable loading dialog. Once prepared, startPlayback starts a Timer
 * that reports the position about once a second. Stops, pauses, errors, focus loss and phone calls
 * all cancel the timer and abandon focus, and each outcome is reported through an abstract
 * callback that the subclass implements. onCreate must run first, since it builds the player,
 * timer and listeners that every other method and onDestroy use.
 */
package com.cyvofen.client.fm.activity;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.network.NetworkUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AudioPlayActivity extends BaseAppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = AudioPlayActivity.class.getSimpleName();
    /**
     * 播放音频
     */
    private MediaPlayer mediaPlayer;
    /**
     * 管理音频焦点
     */
    private AudioManager audioManager;
    /**
     * A cancelled Timer cannot schedule again, so startPlayback replaces this field with a fresh
     * instance each time.
     */
    private Timer timer;
    /**
     * 当前播放的id
     */
    private int playingId;
    /**
     * Kept as a field so onDestroy can unregister the same instance it registered.
     */
    private PhoneCallListener phoneCallListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtil.setThemeOnAppCompatActivityCreate(this);
        super.onCreate(savedInstanceState);
        // -1 marks that no item is current; getPlayingId and isPlaying compare against it.
        playingId = -1;
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        phoneCallListener = new PhoneCallListener(this);
        // Listening to call state lets a ringing or active call pause playback.
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        timer = new Timer();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A track that ends naturally goes through stopPlayback with self=true, so
                // subclasses can tell it apart from an explicit stop(), which passes false.
                stopPlayback(true);
            }
        });
        // The hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        // LISTEN_NONE stops the telephony service from calling back into a destroyed activity.
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        timer.cancel();

        // Stops only when an item is current, so onPlaybackStopped is not fired when nothing was
        // playing.
        if (getPlayingId() > -1) {
            stop();
        }
        // Resets and releases the native player; it must not be used after this.
        mediaPlayer.reset();
        mediaPlayer.release();
    }

    /**
     * Progress is in milliseconds, the same unit that onProgress and getDuration use.
     */
    public void seek(int progress) {
        mediaPlayer.seekTo(progress);
    }

    /**
     * 开始播放
     *
     * @param id  索引
     * @param url url 可以为网络路径，也可为本地路径
     */
    public void play(final int id, String url) {
        // 先请求焦点
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // The same id resumes the already prepared player, for example after pause(), without
        // reloading; url is ignored in this branch.
        if (id == playingId) {
            startPlayback(playingId);
        } else {
            // 如果正在播放，先停止
            if (getPlayingId() > -1) {
                stop();
            }
            // 不是本地文件且没网，提示无网路
            if (!isLocalFile(url) && !NetworkUtil.isNetworkAvailable(this)) {
                // Focus was requested above, so it is given back before returning.
                audioManager.abandonAudioFocus(AudioPlayActivity.this);
                onNetworkDenied();
                return;
            }
            final Uri uri = Uri.parse(url);
            // reset() returns the player to the idle state that setDataSource requires, whatever
            // state earlier playback left it in.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // 设置网络路径或本地路径
                mediaPlayer.setDataSource(getApplicationContext(), uri);
                final LoadingDialog loadingDialog = new LoadingDialog(AudioPlayActivity.this);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling does not stop the prepare; onPrepared later finds the dialog
                        // hidden and resets the player instead of starting it.
                        playingId = -1;
                        audioManager.abandonAudioFocus(AudioPlayActivity.this);
                        onLoadCancelled(id);
                    }
                });
                int type = NetworkUtil.getNetworkType(AudioPlayActivity.this);
                String message = !isLocalFile(url) && (1 <= type && type <= 3) ? "正在2G/3G/4G网络下加载" : "加载中";
                loadingDialog.setMessage(message);
                loadingDialog.show();

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        loadingDialog.dismiss();
                        playingId = -1;
                        timer.cancel();
                        audioManager.abandonAudioFocus(AudioPlayActivity.this);
                        onPlaybackError(id, what, extra);
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener.
                        return true;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // A dialog that is still showing means the user did not cancel; a
                        // dismissed one means the prepared source is discarded.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            startPlayback(id);
                        } else {
                            mediaPlayer.reset();
                        }
                    }
                });
                // Returns at once; the outcome arrives later through onPrepared or onError.
                mediaPlayer.prepareAsync();
            } catch (IOException ioException) {
                audioManager.abandonAudioFocus(AudioPlayActivity.this);
                onDataSourceError(id, ioException);
            }
        }

    }

    protected abstract void onDataSourceError(int id, IOException ioException);

    protected abstract void onPlaybackError(int id, int what, int extra);

    protected abstract void onNetworkDenied();

    protected abstract void onLoadCancelled(int id);

    private boolean isLocalFile(String url) {
        return url.startsWith("file://");
    }


    public void stop() {
        stopPlayback(false);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }


    /**
     * 开始播放
     *
     * @param id 播放的索引
     */
    private void startPlayback(int id) {
        // The id is set before starting, so isPlaying and the progress task already see this item
        // as current.
        playingId = id;
        mediaPlayer.start();
        // Cancelling here also drops any progress task left from an earlier start.
        timer.cancel();
        timer = new Timer();
        // The first report runs immediately, then every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so onProgress is called off the main
                // thread.
                if (!isFinishing() && mediaPlayer.isPlaying()) {
                    onProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 1000);
        onPlayStarted();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // playingId is kept, so a later play() with the same id resumes from here.
        mediaPlayer.pause();
        timer.cancel();
        audioManager.abandonAudioFocus(this);
        onPlayPaused();
    }

    /**
     * 是否在播放
     *
     * @return boolean true 正在播放
     */
    public boolean isPlaying() {
        // All three conditions must hold: an item is current, the activity is not finishing, and
        // the player reports that it is playing.
        return (getPlayingId() >= 0) && !isFinishing() && mediaPlayer.isPlaying();
    }

    /**
     * 正在播放的id
     *
     * @return 正在播放的id，没有播放时为 -1
     */
    public int getPlayingId() {
        return playingId;
    }

    /**
     * 停止播放
     * {@link #onPlaybackStopped(int, boolean)}
     */
    private void stopPlayback(boolean self) {
        // The id is captured before clearing, so the callback receives the item that was stopped.
        int id = playingId;
        playingId = -1;
        timer.cancel();
        audioManager.abandonAudioFocus(this);
        mediaPlayer.stop();

        onPlaybackStopped(id, self);
    }


    protected abstract void onProgress(int progress);

    protected abstract void onPlayStarted();

    protected abstract void onPlaybackStopped(int playId, boolean self);

    protected abstract void onPlayPaused();

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!isFinishing() && mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                break;
            default:
                // Every focus change other than a plain gain, transient or permanent, pauses
                // playback, and pause() also abandons focus.
                if (!isFinishing() && mediaPlayer.isPlaying()) {
                    pause();
                }
                break;
        }
    }

    /**
     * Static, and holding the activity only weakly, so a listener kept by the telephony service
     * does not keep a destroyed activity alive.
     */
    private static class PhoneCallListener extends PhoneStateListener {
        final WeakReference<AudioPlayActivity> activityRef;

        PhoneCallListener(AudioPlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            AudioPlayActivity activity = activityRef.get();
            if (activity != null) {
                switch (state) {
                    // Idle does nothing, so playback is not resumed after a call; any other state
                    // pauses playback if it is playing.
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                    default:
                        if (activity.isPlaying()) {
                            activity.pause();
                        }
                }
            }
        }
    }
}
