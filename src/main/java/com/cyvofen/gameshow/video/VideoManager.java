/*
 * Schedules videos by their play time on the server clock and turns them into playback targets,
 * with mp4 windows kept from overlapping. bind merges the given path triggers with paths released
 * at each event's play time, passes them through triggerCheck and orderCheck, retries after errors
 * and replays the last path to new subscribers. playbackStream maps each accepted path to a target
 * with a seek offset and records it as the current path and play time, which both filters read
 * back. The event map, the sorted start times, currentPath and lastPlayTime are the state the
 * stages share, and bind must run before playbackStream.
 */
package com.cyvofen.gameshow.video;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.model.Entity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 管理mp4视频的时间队列, 视频保证不overlap
 */
class VideoManager {
    private static final String TAG = "VideoManage";

    /**
     * Keyed by path, so a later event with the same path replaces the earlier one for every stage
     * that looks it up.
     */
    private Map<String, Entity.Event> videoInfoMap = new ConcurrentHashMap<>();

    /**
     * Sorted distinct start times of non-live videos; the next entry after a video's start marks
     * the end of that video's window.
     */
    private final List<Long> playTimes = new ArrayList<>();

    private rx.observables.ConnectableObservable<String> pathSubject;

    private String currentPath;

    /**
     * Play time of the last target handed out; an mp4 only passes orderCheck if it starts after
     * this.
     */
    private long lastPlayTime = 0;

    private Subscription subscription;

    /**
     * Both branches release the path after playTime minus the estimated server time, or at once if
     * that time has passed; only non-live events also add their start time to playTimes.
     */
    private rx.Observable<String> scheduleVideos(rx.Observable<Entity.Event> videoInfos) {
        return videoInfos.flatMap(new Func1<Entity.Event, rx.Observable<String>>() {
            @Override
            public rx.Observable<String> call(final Entity.Event event) {
                if (Entity.VideoType.rtmp.equals(event.type)
                        || Entity.VideoType.flv.equals(event.type)) {
                    long playTime = event.playTime;
                    long now = ServerTimer.getInstance().getServerTime();
                    long delay = playTime - now;
                    Logger2.info(TAG, "timeTrigger video Info %s delay %d", event.path, delay);
                    videoInfoMap.put(event.path, event);
                    return rx.Observable.just(event.path).delay(delay >= 0 ? delay : 0, TimeUnit.MILLISECONDS);
                } else {
                    if (!playTimes.contains(event.playTime)) {
                        synchronized (playTimes) {
                            playTimes.add(event.playTime);
                            Collections.sort(playTimes);
                        }
                    }

                    videoInfoMap.put(event.path, event);

                    long playTime = event.playTime;
                    long now = ServerTimer.getInstance().getServerTime();
                    long delay = playTime - now;
                    Logger2.info(TAG, "timeTrigger video Info %s delay %d", event.path, delay);
                    return rx.Observable.just(event.path).delay(delay >= 0 ? delay : 0, TimeUnit.MILLISECONDS);
                }
            }
        });
    }

    /**
     * Live paths always pass. An mp4 passes only if it starts after the last played video and its
     * window has not ended: with playTimes [1000, 5000], lastPlayTime 0 and a video starting at
     * 1000, server time 3000 passes, while 6000 is past the 5000 end and fails. A path with no
     * stored event fails.
     */
    private final Func1<String, Boolean> orderCheck = new Func1<String, Boolean>() {
        @Override
        public Boolean call(String path) {
            Entity.Event info = videoInfoMap.get(path);
            if (info == null) {
                Logger2.e(TAG, "error null == info %s", path);
                return false;
            } else if (Entity.VideoType.rtmp.equals(info.type)
                    || Entity.VideoType.flv.equals(info.type)) {
                Logger2.info(TAG, "ordercheck onair %s", info.path);
                return true;
            } else {
                // 取视频播放时间区间
                long endTime = Long.MAX_VALUE;
                synchronized (playTimes) {
                    int order = playTimes.indexOf(info.playTime);
                    if (order >= 0 && (order + 1) < playTimes.size()) {
                        // 末尾的视频没有上限
                        endTime = playTimes.get(order + 1);
                    }
                }

                long now = ServerTimer.getInstance().getServerTime();
                boolean isNeedPlay = info.playTime > lastPlayTime && now < endTime;
                Logger2.info(TAG, "ordercheck [nplay, oplay, now, next, play] [%d, %d, %d, %d, %b]",
                        info.playTime, lastPlayTime, now, endTime, isNeedPlay);
                return isNeedPlay;
            }
        }
    };

    /**
     * The first time a path arrives it is recorded and rejected; later arrivals pass unless the
     * path is the one currently playing.
     */
    private final Func1<String, Boolean> triggerCheck = new Func1<String, Boolean>() {
        private Set<String> seen = new ConcurrentSkipListSet<>();

        @Override
        public Boolean call(String path) {
            Logger2.info(TAG, "mTriggerCheck %s, %s",  new Gson().toJson(seen), path);
            if (seen.contains(path) && !path.equals(currentPath)) {
                return true;
            } else {
                seen.add(path);
                return false;
            }
        }
    };

    /**
     * The offset is the server time elapsed since playTime, floored at 0: now 12000 and playTime
     * 10000 give 2000 ms. Live types are then reset to offset 0. This also updates currentPath and
     * lastPlayTime for the filters above.
     */
    private final Func1<String, Entity.PlaybackInfo> playMapper = new Func1<String, Entity.PlaybackInfo>() {
        @Override
        public Entity.PlaybackInfo call(String path) {
            Entity.Event info = videoInfoMap.get(path);
            Entity.PlaybackInfo target = new Entity.PlaybackInfo();
            long now = ServerTimer.getInstance().getServerTime();
            long delta = now - info.playTime;
            target.path = path;
            target.offset = delta > 0 ? delta : 0;
            target.type = info.type;

            currentPath = target.path;
            lastPlayTime = info.playTime;

            if (Entity.VideoType.rtmp.equals(info.type)
                    || Entity.VideoType.flv.equals(info.type)) {
                target.offset = 0;
            }
            Logger2.info(TAG, "ready to play [now, offset, playtime, path， type] [%d, %d, %d, %s, %s]",
                    now, delta, info.playTime, info.path, info.type.toString());
            return target;
        }
    };

    /**
     * Throws until bind has run; because of replay(1), a new subscriber first gets the last path
     * that passed the filters.
     */
    public rx.Observable<Entity.PlaybackInfo> playbackStream() {
        if (pathSubject == null) {
            throw new RuntimeException("bind may not be called");
        }

        return pathSubject.map(playMapper);
    }

    public void bind(rx.Observable<String> videoTriggers, rx.Observable<Entity.Event> videoInfos) {
        if (videoInfos == null) {
            Logger2.e(TAG, "error null == videoInfo");
            return;
        }

        // Each error is logged and the merged stream is resubscribed after a 5-second timer.
        this.pathSubject = rx.Observable.merge(videoTriggers, scheduleVideos(videoInfos)).filter(triggerCheck).filter(orderCheck).retryWhen(new Func1<rx.Observable<? extends Throwable>, rx.Observable<?>>() {
                    @Override
                    public rx.Observable<?> call(rx.Observable<? extends Throwable> attempts) {
                        return attempts.flatMap(new Func1<Throwable, rx.Observable<?>>() {
                            @Override
                            public rx.Observable<?> call(Throwable throwable) {
                                Logger2.e(TAG, "retry in 5 seconds", throwable);
                                return rx.Observable.timer(5, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.computation()).replay(1);
        // connect starts the upstream at once, so paths are filtered and replayed even before
        // anyone subscribes.
        subscription = pathSubject.connect();
    }

    /**
     * Disconnects the upstream; pathSubject stays set, so playbackStream keeps returning a stream
     * without throwing.
     */
    public void unbind() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
