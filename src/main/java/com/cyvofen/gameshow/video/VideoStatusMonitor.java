/*
 * Derives a playing or loading status from player events and reports changes to a listener on the
 * main thread. Each event 10004 marks the video as playing and restarts a three-second timer. If
 * no further such event arrives before the timer fires, the status turns to loading. After stop
 * the status still updates, but the listener hears nothing.
 */
package com.cyvofen.gameshow.video;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscriber;

public class VideoStatusMonitor {

    private QiniuPlayer.VideoStatusListener listener;
    private Subscription subscription;
    /**
     * Starts at STOP and is compared before each change, so the listener hears only real
     * transitions.
     */
    private VideoStatus status = VideoStatus.STOP;

    private boolean stopped = false;

    private void setStatus(final VideoStatus videoStatus) {
        status = videoStatus;
        if (listener != null && !stopped) {
            listener.onStatusChanged(videoStatus);
        }
    }

    /**
     * Example: events at 0 s and 2 s cancel the first timer, so loading is reported at 5 s unless
     * another event comes first.
     */
    private void scheduleStatusUpdate() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (!VideoStatus.LOADING.equals(status)) {
                            setStatus(VideoStatus.LOADING);
                        }
                    }
                });

        if (!VideoStatus.PLAYING.equals(status)) {
            Observable.just(VideoStatus.PLAYING)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<VideoStatus>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(VideoStatus videoStatus) {
                            // Checked again on delivery because status may have changed after the
                            // post was scheduled.
                            if (!VideoStatus.PLAYING.equals(status)) {
                                setStatus(VideoStatus.PLAYING);
                            }
                        }
                    });
        }
    }

    public void stop() {
        stopped = true;
    }


    public void onPlayerEvent(int event) {
        switch (event) {
            case 10004:
                scheduleStatusUpdate();
                break;
            default:
                break;
        }
    }

    public void setListener(QiniuPlayer.VideoStatusListener listener) {
        this.listener = listener;
    }
}
