/*
 * Polls the server with a Thrift ping and publishes each reply. Two timers drive the polling: a
 * fixed 5-second looper and a one-shot beat aimed at the next_req_time the server returns. Every
 * successful ping syncs ServerTimer, may reschedule the one-shot beat, and is pushed to the one
 * subscriber captured by the cached observable. start and stop flip running, which
 * scheduleNextBeat and startLooper check before creating timers.
 */
package com.cyvofen.gameshow.data;

import com.cyvofen.client.business.thrift.builder.ThriftClientBuilder;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.video.ServerTimer;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.HeroApi;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.transport.TTransportException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class HeartbeatLooper {
    public static final String TAG = "HeartbeatLooper";

    /**
     * Built once in the constructor. Because of cacheWithInitialCapacity, the OnSubscribe body
     * runs only for the first subscription, and later subscribers receive the cached replies
     * followed by new ones.
     */
    private Observable<EchoInfo> echoObservable;
    /**
     * The subscriber captured on that first subscription; dispatch writes every reply here, so it
     * must be set before the first ping succeeds.
     */
    private Subscriber<? super EchoInfo> echoObserver = null;

    // looper
    private static final int INTERVAL_MS = 5000;
    private LooperBeat looperBeat;

    // schedule
    private ScheduleBeat scheduleBeat;

    /**
     * Server time in milliseconds; it is 0 after stop, so any positive target can be scheduled
     * after a restart.
     */
    private long lastScheduled = 0; // the target server time which has been scheduled
    /**
     * Volatile because start and stop write it while io-scheduler threads read it in the beat
     * callbacks.
     */
    private volatile boolean running = false;

    /**
     * Returns null on any failure. A second ping is made only when retry is true and the failure
     * is a TTransportException caused by InterruptedIOException; every other failure is just
     * logged.
     */
    private EchoInfo pingWithRetry(boolean retry) {
        EchoInfo info = null;

        try {
            info = ping();
        } catch (Exception e) {
            boolean interrupted = false;
            if (e instanceof TTransportException) {
                if (e.getCause() instanceof InterruptedIOException) {
                    interrupted = true;
                }
            }

            Logger2.info(TAG, "retry %b, interrupted %b", retry, interrupted);

            if (retry && interrupted) {
                Logger2.info(TAG, "retry in 1 second");
                try {
                    info = ping();
                } catch (Exception e1) {
                    Logger2.info(TAG, "retry failed!!!!", e1);
                }
            } else {
                Logger2.info(TAG, "retry " + retry + " interrupted " + interrupted, e);
            }
        }

        return info;
    }

    /**
     * Example: with lastScheduled 1000, a target of 6000 and a server time of 5800, the delay is
     * 200 ms; a ping is queued 200 ms out and lastScheduled becomes 6000. A target of 1000 or less
     * is ignored. If the server time is 6100, the delay is negative: the error is logged and
     * lastScheduled is left unchanged.
     */
    private void scheduleNextBeat(long nextBeatTime) {
        if (!running) {
            Logger2.info(TAG, "cancel !!!");
            cancelBeats();
            return;
        }

        if (nextBeatTime > lastScheduled) { // only beats later than the last scheduled one replace it
            long now = ServerTimer.getInstance().getServerTime();
            long delay = nextBeatTime - now;

            Logger2.info(TAG, "scheduleNextBeat next %d , now %d, delay %d", nextBeatTime, now, delay);

            if (delay < 0) {  // 目标时间已经靠前
                Logger2.e(TAG, "ERROR schedule");
            } else {
                lastScheduled = nextBeatTime;

                // Only one one-shot beat is kept; a still-pending earlier one is cancelled before
                // its replacement starts.
                if (this.scheduleBeat != null && !this.scheduleBeat.isCancelled()) {
                    this.scheduleBeat.cancel();
                }
                this.scheduleBeat = new ScheduleBeat();
                this.scheduleBeat.schedule(delay);
            }
        }
    }

    private void dispatch(EchoInfo info) {
        echoObserver.onNext(info);
    }

    /**
     * Cancels both timers. This is used by stop, and by the two scheduling methods when they find
     * running false.
     */
    private void cancelBeats() {
        if (this.looperBeat != null && !this.looperBeat.isCancelled()) {
            this.looperBeat.cancel();
        }
        if (this.scheduleBeat != null && !this.scheduleBeat.isCancelled()) {
            this.scheduleBeat.cancel();
        }
    }

    /**
     * Restarts the 5-second interval from now, cancelling any looper that is already active.
     */
    private void startLooper() {
        if (!running) {
            Logger2.info(TAG, "cancel !!!");
            cancelBeats();
            return;
        }

        if (this.looperBeat != null && !this.looperBeat.isCancelled()) {
            this.looperBeat.cancel();
        }

        this.looperBeat = new LooperBeat();
        this.looperBeat.schedule();
    }

    /**
     * Builds a new client for each call, with a 5 s connect timeout and a 3 s read timeout. The
     * round trip is measured on the local clock and given to ServerTimer together with the
     * server's sys_time.
     */
    private EchoInfo ping() throws Exception {
        HeroApi.Client client = (HeroApi.Client) new ThriftClientBuilder<HeroApi.Client>()
                .setClientType(1)
                .setConnectTimeout(5000)
                .setReadTimeout(3000)
                .build();

        final long now = System.currentTimeMillis();
        final EchoInfo info = client.ping();
        final long after = System.currentTimeMillis();

        if (info != null) {
            ServerTimer.getInstance().syncTime(info.sys_info.sys_time, (after - now));
        }

        return info;
    }

    /**
     * isCancelled also returns true when no subscription was ever made or it has already ended, so
     * callers treat all of these cases as free to replace.
     */
    class BeatSubscription {
        protected Subscription subscription;
        protected boolean cancelled = false;

        public void cancel() {
            cancelled = true;
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        public boolean isCancelled() {
            return cancelled || subscription == null || subscription.isUnsubscribed();
        }
    }

    /**
     * One-shot ping after the given delay, using the narrow retry in pingWithRetry. Null replies
     * are dropped, so a failed ping leads to no rescheduling from this beat.
     */
    class ScheduleBeat extends BeatSubscription {
        public void schedule(long delay) {
            subscription = Observable.timer(delay, TimeUnit.MILLISECONDS).map(new Func1<Long, EchoInfo>() {
                @Override
                public EchoInfo call(Long aLong) {
                    Logger2.info(TAG, "scheduleBeat %d", ScheduleBeat.this.hashCode());
                    return pingWithRetry(true);
                }
            })
                    .filter(new Func1<EchoInfo, Boolean>() {
                        @Override
                        public Boolean call(EchoInfo echoInfo) {
                            return echoInfo != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<EchoInfo>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            Logger2.e(TAG,"",e);
                        }

                        @Override
                        public void onNext(EchoInfo info) {
                            // The reply's next_req_time is scheduled before the reply is handed to
                            // the subscriber.
                            scheduleNextBeat(info.sys_info.getNext_req_time());
                            dispatch(info);

                            // If cancel ran while the ping was in flight, the subscription is
                            // ended here after the reply has still been dispatched.
                            if (ScheduleBeat.this.cancelled) {
                                if (ScheduleBeat.this.subscription != null && !ScheduleBeat.this.subscription.isUnsubscribed()) {
                                    ScheduleBeat.this.subscription.unsubscribe();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Pings every INTERVAL_MS without retry. Each reply can also move the one-shot beat, so the
     * two paths feed one another.
     */
    class LooperBeat extends BeatSubscription {
        public void schedule() {
            subscription = Observable.interval(INTERVAL_MS, TimeUnit.MILLISECONDS).map(new Func1<Long, EchoInfo>() {
                @Override
                public EchoInfo call(Long aLong) {
                    Logger2.info(TAG, "LooperHeat %d", LooperBeat.this.hashCode());
                    return pingWithRetry(false);
                }
            })
                    .filter(new Func1<EchoInfo, Boolean>() {
                        @Override
                        public Boolean call(EchoInfo echoInfo) {
                            return echoInfo != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<EchoInfo>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            Logger2.e(TAG,"",e);
                        }

                        @Override
                        public void onNext(EchoInfo info) {
                            scheduleNextBeat(info.sys_info.getNext_req_time());
                            dispatch(info);

                            if (LooperBeat.this.cancelled) {
                                if (LooperBeat.this.subscription != null && !LooperBeat.this.subscription.isUnsubscribed()) {
                                    LooperBeat.this.subscription.unsubscribe();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Every caller gets the same cached observable, which is created once per looper instance.
     */
    public Observable<EchoInfo> observe() {
        return this.echoObservable;
    }

    public HeartbeatLooper() {
        this.echoObservable = Observable
                .create(new Observable.OnSubscribe<EchoInfo>() {
                    @Override
                    public void call(Subscriber<? super EchoInfo> subscriber) {
                        Logger2.info(TAG, "ADD SUB %s", subscriber);
                        echoObserver = subscriber;
                    }
                })
                .cacheWithInitialCapacity(1)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * running must be set before scheduleNextBeat, which otherwise cancels instead of scheduling.
     * ServerTimer is reset first, so the bootstrap target is 20 ms after the reset server time.
     */
    public void start() {
        this.running = true;

        // 初始化状态
        ServerTimer.getInstance().reset();

        // 先拿一个T+20的首次bootstrap
        scheduleNextBeat(ServerTimer.getInstance().getServerTime() + 20);

        // start looper
        startLooper();
    }

    /**
     * Zeroing lastScheduled lets the next start schedule its bootstrap beat, which is earlier than
     * any target from this run.
     */
    public void stop() {
        this.running = false;
        this.lastScheduled = 0;

        cancelBeats();
    }

}
