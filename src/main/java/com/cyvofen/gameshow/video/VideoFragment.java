/*
 * Fragment that shows the game show video and plays looping background music. setupView creates
 * the player on the fragment's surface view, starts the playback manager and subscribes to its
 * stream of playback targets, choosing the player format from each target's type before calling
 * play. Player status changes show or hide a loading overlay. Music starts in onAttach and stops
 * in onDetach, while the video subscription, player and manager are released in onDestroyView.
 */
package com.cyvofen.gameshow.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.model.Entity;

import java.util.concurrent.Callable;

import rx.Subscription;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VideoFragment extends Fragment implements QiniuPlayer.VideoStatusListener {
    private static final String TAG = "VideoFragment";

    // 播放器
    private QiniuPlayer player;
    private SurfaceView surfaceView;
    // surfaceview覆盖的加载页面
    private View loadingView;

    // video订阅
    private Subscription subscription = null;

    // bgm
    private AudioPlayer audioPlayer;

    /**
     * The second argument makes the music loop until stopBgm is called.
     */
    private void playBgm(Activity activity) {
        audioPlayer = new AudioPlayer(activity);
        audioPlayer.play("BGM_loop2.2.15.mp3", true);
    }

    private void setupView(View rootView) {
        // The surface view is handed over before init, because init registers its callback on that
        // view's holder.
        player = new QiniuPlayer();
        surfaceView = rootView.findViewById(R.id.video_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        player.setSurfaceView(surfaceView);
        player.addStatusListener(this);
        player.init(QiniuPlayer.FORMAT_MP4);

        // 初始化视频管理器
        VideoPlaybackManager.getInstance().init();

        // 触发推流
        rx.Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // 订阅视频信息，推流
                subscription = VideoPlaybackManager.getInstance().getVideos().subscribe(new Subscriber<Entity.PlaybackInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info(TAG, "", e);
                    }

                    @Override
                    public void onNext(Entity.PlaybackInfo target) {
                        // Types other than rtmp, mp4 and flv fall back to MP4.
                        int format = QiniuPlayer.FORMAT_MP4;
                        if (Entity.VideoType.rtmp.equals(target.type)) {
                            format = QiniuPlayer.FORMAT_RTMP;
                        } else if (Entity.VideoType.mp4.equals(target.type)) {
                            format = QiniuPlayer.FORMAT_MP4;
                        } else if (Entity.VideoType.flv.equals(target.type)) {
                            format = QiniuPlayer.FORMAT_FLV;
                        }

                        // 修改设置
                        if (format != player.getFormat()) {
                            player.setFormat(format);
                        }

                        player.play(target.path, target.offset);
                    }
                });
                return null;
            }
        }).subscribeOn(Schedulers.computation()).subscribe();

        // 保持亮屏
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
        }
    }

    private void stopBgm() {
        audioPlayer.stop();
    }

    /**
     * Unsubscribing first stops new play calls before the player is released, and the manager is
     * released last.
     */
    private void releaseResources() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (player != null) {
            player.release();
        }

        VideoPlaybackManager.getInstance().release();
    }

    public void release() {
        releaseResources();
    }

    @Override
    public void onStatusChanged(VideoStatus status) {
        Logger2.info(TAG, "%s", status);
        switch (status) {
            case LOADING:
                ((TextView) loadingView.findViewById(R.id.hint)).setText(R.string.network_bad_no_video);
                loadingView.setVisibility(View.VISIBLE);

                break;
            case PLAYING:
                loadingView.setVisibility(View.GONE);
                break;
            default:
        }
    }

    // fragment life cycle

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        playBgm(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videoview, container, false);
        setupView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopBgm();
    }
}
