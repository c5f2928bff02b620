/*
 * Process-wide singleton that turns the raw EchoInfo heartbeat stream into typed streams, one per
 * concern: topic, result, video, countdown, revive, living count, late, live video and system
 * status. init must run before any stream accessor, or fetchEcho throws. init also restarts the
 * heartbeat and rebinds LateHolder, so isLate can be read synchronously; deinit stops both.
 */
package com.cyvofen.gameshow.data;

import android.util.Log;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.data.converter.DiffConverter;
import com.cyvofen.gameshow.data.converter.Convert;
import com.cyvofen.gameshow.data.converter.ConvertFactory;
import com.cyvofen.gameshow.model.Entity;
import com.cyvofen.gameshow.model.EchoDataSource;
import com.cyvofen.gameshow.model.ReviveState;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.SysStatus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GameShowDataMgr {
    public static final String TAG = "GameShowDataMgr";

    private boolean initialized = false;

    private HeartbeatLooper heartbeat;

    private ConvertFactory converter = new ConvertFactory();

    private LateHolder lateHolder = new LateHolder();

    public static GameShowDataMgr getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * An interface field is implicitly static final, so INSTANCE is created once, on the first
     * getInstance call.
     */
    private interface SingletonHolder {
        GameShowDataMgr INSTANCE = new GameShowDataMgr();
    }

    /**
     * Per stream, it first keeps only the heartbeats the converter's change filter accepts, then
     * maps them to T and drops null results. The stream is tied to the heartbeat object current at
     * call time, so streams obtained before a later init keep the old looper.
     */
    private <T> Observable<T> fetchEcho(final DiffConverter<T, EchoInfo> converter) {
        checkInitialized();

        return this
                .heartbeat
                .observe()
                .filter(converter.changeFilter())
                .map(converter.toFunction())
                .filter(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T o) {
                        return o != null;
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    private void initHeartbeat() {
        this.heartbeat = new HeartbeatLooper();
        this.heartbeat.start();
    }

    private void checkInitialized() {
        if (!this.initialized) {
            throw new RuntimeException("GameShowDataMgr should init first");
        }
    }

    /**
     * Calls deinit first, so repeated init stops the previous looper before starting a new one.
     * initialized is set before late() is called, because late() goes through checkInitialized and
     * would throw otherwise.
     */
    synchronized public void init() {
        Logger2.info(TAG, "init");

        deinit();

        initHeartbeat();
        this.lateHolder.reset();

        this.initialized = true;

        this.lateHolder.bind(late());
    }

    synchronized public void deinit() {
        Logger2.info(TAG, "deinit");

        // Cleared first, so that any stream request made during teardown fails instead of using
        // the looper being stopped.
        this.initialized = false;

        if (this.heartbeat != null) {
            this.heartbeat.stop();
            this.heartbeat = null;
        }

        this.lateHolder.unsubscribe();
    }

    /**
     * On any error it logs the error and resubscribes after 5 seconds, with no limit on attempts.
     * Streams without retryWhen, such as video, end at their first error.
     */
    public Observable<EchoDataSource> topic() {
        return fetchEcho(this.converter.create(Convert.Topic, EchoDataSource.class))
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> throwableObservable) {
                        return throwableObservable
                                .flatMap(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        Logger2.e(TAG, "topic error: " + Log.getStackTraceString(throwable));
                                        return Observable.timer(5L, TimeUnit.SECONDS);
                                    }
                                });
                    }
                });
    }

    public Observable<EchoDataSource> gameResult() {
        return fetchEcho(this.converter.create(Convert.GameResult, EchoDataSource.class))
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> throwableObservable) {
                        return throwableObservable
                                .flatMap(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        Logger2.e(TAG, "game result error: " + Log.getStackTraceString(throwable));
                                        return Observable.timer(5L, TimeUnit.SECONDS);
                                    }
                                });
                    }
                });
    }

    public Observable<Entity.Event> video() {
        return fetchEcho(this.converter.create(Convert.Video, Entity.Event.class));
    }

    public Observable<Long> countDown() {
        return fetchEcho(this.converter.create(Convert.CountDown, Long.class));
    }

    public Observable<ReviveState> revive() {
        return fetchEcho(this.converter.create(Convert.Revive, ReviveState.class));
    }

    public Observable<Integer> livingCount() {
        return fetchEcho(this.converter.create(Convert.LivingCount, Integer.class));
    }

    public Observable<Boolean> late() {
        return fetchEcho(this.converter.create(Convert.Late, Boolean.class));
    }

    public Observable<Entity.Event> liveVideo() {
        return fetchEcho(this.converter.create(Convert.LiveVideo, Entity.Event.class));
    }

    /**
     * Returns the last value seen on the late stream since the most recent init. After reset it is
     * false until a true value arrives.
     */
    public boolean isLate() {
        return this.lateHolder.isLate();
    }

    public Observable<SysStatus> sysStatus() {
        return fetchEcho(this.converter.create(Convert.SysStatus, SysStatus.class));
    }

}
