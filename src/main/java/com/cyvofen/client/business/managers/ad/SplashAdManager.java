/*
 * Decides which splash ad to show: a third-party ad or the app's own ad. loadAdWithTimeout fetches
 * launch-ad data over RPC, hands its two parts to ThirdAdManager and OwnAdMgr, and pairs that
 * fetch with a 4-second branch that emits a plain Object. showAd, pause, resume and cancel all
 * test the third-party limit first and then fall back to the own ad, so each reaches the manager
 * that showAd picked. A resume that arrives before start() is kept in resumePending and replayed
 * by showAd.
 */
package com.cyvofen.client.business.managers.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.advertise_api.AdvertiseApiService;
import com.cyvofen.online.advertise_api.BczLaunchAd;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 启动图管理，管理自家广告和第三方广告
 */
public class SplashAdManager {

    public static final String TAG = "SplashAdManager";

    private static volatile SplashAdManager instance = null;

    private volatile boolean started = false; // start() 是否已经调用
    private volatile boolean resumePending = false; // start() 之前是否已经收到 resume

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }

        return instance;
    }

    // 加载广告
    // 最多等待4s，从网络拉取广告数据，交给第三方广告管理器和自家广告管理器
    // 得到广告数据，或者超时了，都会收到通知
    public static Observable<Object> loadAdWithTimeout() {
        final Observable<Object> mergeTask = fetchLaunchAd();
        // The Long this branch emits is thrown away; mapping it to a new Object gives both
        // branches the element type Object, so they can be combined below.
        final Observable<Object> timeoutTask = Observable.b(4L, TimeUnit.SECONDS).p(new Func1<Long, Object>() {
            @Override
            public Object call(Long aLong) {
                return new Object();
            }
        });

        // 两个任务合并,谁先返回就处理谁
        return Observable.c(mergeTask, timeoutTask).l();
    }

    // 从网络加载广告
    // 请求广告数据后，结果不会上报给业务层，而是丢给了第三方广告管理器和自家广告管理器自行处理
    private static Observable<Object> fetchLaunchAd() {
        return ThriftClientFactory.create(new RpcClientBuilder(""))
                .l(new Func1<AdvertiseApiService.Client, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(AdvertiseApiService.Client client) {
                        try {
                            final BczLaunchAd bczLaunchAd = client.get_launch_ad();
                            if (bczLaunchAd == null) {
                                // 没有广告,就清空广告
                                ThirdAdManager.getInstance().setAd(null);
                                OwnAdMgr.getInstance().setAd(null);
                            } else {
                                // 交给第三方广告管理器
                                ThirdAdManager.getInstance().setAd(bczLaunchAd.third_ad);
                                // 交给自家广告管理器
                                OwnAdMgr.getInstance().setAd(bczLaunchAd.own_ad);
                            }
                        } catch (Exception e) {
                            // Exceptions from the RPC call or from either setAd call are caught
                            // and passed to Observable.a instead of being thrown out of call().
                            return Observable.a(e);
                        }

                        // On success the fetched data has already gone to the two managers, so
                        // only null is passed on to the caller.
                        return Observable.a((Object) null);
                    }
                }).d(rx.g.e.e());
    }

    public void showAd(View btnSkip, ViewGroup container, TextView txtTimer, AdCallback cb) {
        // 只有第一次才回调
        final AdCallback callback = new AdCallback() {
            // Each showAd call creates a new wrapper, so the at-most-once rule holds per call, not
            // across calls.
            boolean shown = false;

            @Override
            public void onComplete() {
                if (!shown) {
                    if (cb != null) cb.onComplete();
                    shown = true;
                }
            }
        };

        final ThirdAdManager thirdAdMgr = ThirdAdManager.getInstance();
        final OwnAdMgr ownAdMgr = OwnAdMgr.getInstance();

        // A third-party ad wins while within the limit and the own ad is the fallback; with
        // neither, the caller's callback completes at once.
        if (thirdAdMgr.isWithinLimit()) {
            thirdAdMgr.loadAd(btnSkip, container, txtTimer, callback);
            // Replays a resume that came before start(); only cancel() clears resumePending, so
            // the flag stays set for later showAd calls.
            if (resumePending) { // 第三方
                thirdAdMgr.notifyClosed();
            }
        } else if (ownAdMgr.hasAd()) {
            ownAdMgr.showAd(btnSkip, container, txtTimer, callback);
            if (resumePending) { // 自家广告
                ownAdMgr.resume();
            }

        } else if (cb != null){
            // Calls cb directly, not through the at-most-once wrapper.
            cb.onComplete();
        }
    }

    // 广告管理器启动了
    public void start() {
        final ThirdAdManager thirdAdMgr = ThirdAdManager.getInstance();
        final OwnAdMgr ownAdMgr = OwnAdMgr.getInstance();

        thirdAdMgr.refreshTodayCount();
        ownAdMgr.start();
        started = true;
    }

    public void stop() {
        Logger2.i(TAG, "");
        final OwnAdMgr ownAdMgr = OwnAdMgr.getInstance();
        ThirdAdManager.getInstance().resetLimits();
        ownAdMgr.stop();
    }

    public void pause() {
        final ThirdAdManager thirdAdMgr = ThirdAdManager.getInstance();
        final OwnAdMgr ownAdMgr = OwnAdMgr.getInstance();
        // Uses the same branch order as showAd, so the pause reaches the manager that is showing,
        // as long as the limit and ad state haven't changed since.
        if (thirdAdMgr.isWithinLimit()) {
            thirdAdMgr.release();
        } else if (ownAdMgr.hasAd()) {
            ownAdMgr.pause();
        }
    }

    public void resume() {
        if (!started) {
            // 尚未开始，先记下，等 showAd 时再处理
            resumePending = true;
        } else {
            final ThirdAdManager thirdAdMgr = ThirdAdManager.getInstance();
            final OwnAdMgr ownAdMgr = OwnAdMgr.getInstance();
            if (thirdAdMgr.isWithinLimit()) {
                thirdAdMgr.notifyClosed();
            } else if (ownAdMgr.hasAd()) {
                ownAdMgr.resume();
            }
        }
    }

    public void cancel() {
        // Cleared even when not started, which drops a resume that showAd would otherwise replay.
        resumePending = false;
        if (started) { // 已经开始了，就处理
            final ThirdAdManager thirdAdMgr = ThirdAdManager.getInstance();
            final OwnAdMgr ownAdMgr = OwnAdMgr.getInstance();

            if (thirdAdMgr.isWithinLimit()) {
                thirdAdMgr.resetCloseState();
            } else if (ownAdMgr.hasAd()) {
                ownAdMgr.cancel();
            }
        }
    }
}
