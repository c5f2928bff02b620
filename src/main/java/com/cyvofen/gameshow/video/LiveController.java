/*
 * Turns a stream of live events into playback requests, holding each event back until its
 * scheduled time on the server clock. setSource wraps the given source with that delay, a
 * five-second retry on error and a shared subscription, then subscribes internally so the latest
 * event is kept in currentInfo. buildPlayStream merges the shared source with a one-shot replay of
 * currentInfo, so a subscriber gets the current event at once and later events as they fire.
 * setSource must run before buildPlayStream, since the merge reads liveInfoSource.
 */
package com.cyvofen.gameshow.video;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.model.Entity;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * live event stream
 */
public class LiveController {
    public static final String TAG = "LiveController";

    /**
     * Latest event seen by the internal subscription; stays null until the first scheduled event
     * fires, and each later event overwrites it.
     */
    private Entity.Event currentInfo = null;

    private rx.Observable<Entity.Event> liveInfoSource;
    /**
     * defer reads currentInfo when someone subscribes, not when the field is built, so each new
     * subscriber sees the value current at that moment; the filter turns a still-null value into
     * an empty stream.
     */
    private rx.Observable<Entity.Event> playStream = rx.Observable.defer(new Func0<rx.Observable<Entity.Event>>() {
        @Override
        public rx.Observable<Entity.Event> call() {
            return rx.Observable.just(currentInfo);
        }
    }).filter(new Func1<Entity.Event, Boolean>() {
        @Override
        public Boolean call(Entity.Event playbackInfo) {
            return playbackInfo != null;
        }
    });

    private Subscription subscription;

    LiveController() {
    }

    /**
     * Only rtmp and flv events are delayed: the delay is playTime minus the estimated server time,
     * e.g. playTime 10000 and server time 7000 give 3000 ms, and a start time already passed gives
     * 0. Any other type is emitted as null at once, which buildPlayStream's filter drops.
     */
    private rx.Observable<Entity.Event> scheduleTrigger(rx.Observable<Entity.Event> infos) {
        return infos.flatMap(new Func1<Entity.Event, rx.Observable<Entity.Event>>() {
            @Override
            public rx.Observable<Entity.Event> call(final Entity.Event event) {
                if (Entity.VideoType.rtmp.equals(event.type)
                        || Entity.VideoType.flv.equals(event.type)) {
                    long playTime = event.playTime;
                    long now = ServerTimer.getInstance().getServerTime();
                    long delay = playTime - now;
                    Logger2.info(TAG, "timeTrigger video Info %s delay %d", event.path, delay);
                    return rx.Observable.just(event).delay(delay >= 0 ? delay : 0, TimeUnit.MILLISECONDS);
                } else {
                    Logger2.info(TAG, "error liveInfo Info %s ", event.path);
                    return rx.Observable.just((Entity.Event) null);
                }
            }
        });
    }

    private void subscribeCurrentInfo() {
        // Dropping the previous subscription keeps a single internal subscriber on the shared
        // source when setSource is called again.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = liveInfoSource.subscribe(new Subscriber<Entity.Event>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger2.e(TAG, "", e);
            }

            @Override
            public void onNext(Entity.Event event) {
                currentInfo = event;
            }
        });
    }

    public void stop() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * A null source becomes an empty stream and returns before subscribing, so currentInfo keeps
     * whatever it held before.
     */
    public void setSource(rx.Observable<Entity.Event> liveInfoSource) {
        if (liveInfoSource == null) {
            this.liveInfoSource = rx.Observable.empty();
            return;
        }

        // Each upstream error is logged and the source is resubscribed after a 5-second timer;
        // publish().refCount() lets every subscriber share one upstream subscription for as long
        // as at least one stays subscribed.
        this.liveInfoSource = scheduleTrigger(liveInfoSource).retryWhen(new Func1<rx.Observable<? extends Throwable>, rx.Observable<?>>() {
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
                .subscribeOn(Schedulers.computation()).publish().refCount();
        // This internal subscriber keeps the shared upstream connected even before any play stream
        // is built.
        subscribeCurrentInfo();
    }

    public rx.Observable<Entity.PlaybackInfo> buildPlayStream() {
        // Paths go out with offset 0, so live content always starts at its live edge rather than
        // at a seek position.
        return rx.Observable.merge(liveInfoSource, playStream).filter(new Func1<Entity.Event, Boolean>() {
            @Override
            public Boolean call(Entity.Event event) {
                return event != null;
            }
        }).map(new Func1<Entity.Event, Entity.PlaybackInfo>() {
            @Override
            public Entity.PlaybackInfo call(Entity.Event event) {
                Entity.PlaybackInfo info = new Entity.PlaybackInfo();
                info.path = event.path;
                info.offset = 0;
                info.type = event.type;

                Logger2.info(TAG, "ready to play %s", new Gson().toJson(info));
                return info;
            }
        });
    }
}
