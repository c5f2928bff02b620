/*
 * Turns player event codes into PLAYING and LOADING status changes for one listener. Only code
 * 10004 has an effect. Each one reports PLAYING if that is not already the status, and restarts a
 * 3-second timer. If no further 10004 arrives before the timer fires, the status becomes LOADING.
 * All status writes happen on the Android main thread.
 */
package com.cyvofen.gameshow.video;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscriber;

public class VideoStatusTracker {

    /**
     * Starting at STOP means the first 10004 event is reported as a change to PLAYING.
     */
    private VideoStatus status = VideoStatus.STOP;

    private Subscription subscription;

    private QiniuPlayer.VideoStatusListener listener;

    /**
     * This only mutes listener callbacks; the status still changes and a pending timer still
     * fires.
     */
    private boolean stopped = false;

    public void stop() {
        stopped = true;
    }

    public void setListener(QiniuPlayer.VideoStatusListener listener) {
        this.listener = listener;
    }

    public void onPlayerEvent(int event) {
        switch(event) {
            case 10004:
                scheduleStatusUpdate();
                break;
            default:
                break;
        }
    }

    private void scheduleStatusUpdate() {
        // Cancelling the previous countdown means only the latest event's timer can fire;
        // otherwise an older one would switch to LOADING while events are still arriving.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>(){

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long o) {
                        onDelayed((Long)o);
                    }

                    public void onDelayed(Long o) {
                        //确认当前不是加载状态
                        if (!VideoStatus.LOADING.equals(status)) {
                            updateStatus(VideoStatus.LOADING);
                        }
                    }
                });

        // This reads status on the caller's thread. onPlaying checks again on the main thread
        // because two quick events can both pass here, and only the first callback should report
        // PLAYING.
        if (!VideoStatus.PLAYING.equals(status)) {
            Observable.just(VideoStatus.PLAYING)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<VideoStatus>(){

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(VideoStatus o) {
                            onPlaying((VideoStatus)o);
                        }

                        public void onPlaying(VideoStatus o) {
                            //确认没有开始播放
                            if (!VideoStatus.PLAYING.equals(status)) {
                                updateStatus(VideoStatus.PLAYING);
                            }
                        }
                    });
        }
    }

    /**
     * The status is stored even when nothing is reported, so after stop() it keeps tracking.
     */
    private void updateStatus(VideoStatus status) {
        this.status = status;
        if (listener != null && !stopped) {
            listener.onStatusChanged(status);
        }
    }
}
