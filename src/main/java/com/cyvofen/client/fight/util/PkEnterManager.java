/*
 * Keeps the rank PK window, a start time, end time and URL, in memory and in preferences. refresh
 * first reloads the saved values, then asynchronously fetches a fresh RankPkEntry from /rpc/pk and
 * writes it to both places; the getters and isInPkPeriod read the fields under the same instance
 * lock that guards that write.
 */
package com.cyvofen.client.fight.util;

import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.pk_api.PkApiService;
import com.cyvofen.online.pk_api.RankPkEntry;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * PK入口管理
 *
 */
public class PkEnterManager {
    public static final String TAG = "PkEnterManager";

    /**
     * Preference keys read by refresh and written by fetchPkAddress, so the last fetched window
     * survives restarts.
     */
    private static final String KEY_PK_START = "key_pk_start";
    private static final String KEY_PK_END   = "key_pk_end";
    private static final String KEY_PK_URL   = "key_pk_url";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static PkEnterManager instance = null;
    private long pkStartTime = 0;
    private long pkEndTime = 0;
    private String pkUrl = "";

    public static PkEnterManager getInstance() {
        if (instance == null) {
            synchronized (PkEnterManager.class) {
                if (instance == null) {
                    instance = new PkEnterManager();
                }
            }
        }
        return instance;
    }

    private Observable<Void> fetchPkAddress() {
        // The service call runs inside flatMap; any exception is logged and turned into an error
        // emission rather than thrown.
        return ThriftClientFactory.getClient(new RpcClientBuilder<PkApiService.Client>("/rpc/pk")).flatMap(new Func1<PkApiService.Client, Observable<Void>>() {
            @Override
            public Observable<Void> call(PkApiService.Client client) {
                try {
                    final RankPkEntry entry = client.get_rank_pk_address();

                    // Locks the instance so a reader never sees start, end and URL from two
                    // different updates.
                    synchronized (PkEnterManager.this) {
                        pkStartTime = entry.beginTime;
                        pkEndTime   = entry.endTime;
                        pkUrl       = entry.url;

                        PrefReader.putLong(AppContext.getContext(), KEY_PK_START, pkStartTime);
                        PrefReader.putLong(AppContext.getContext(), KEY_PK_END, pkEndTime);
                        PrefReader.putString(AppContext.getContext(), KEY_PK_URL, pkUrl);
                    }
                    return Observable.just((Void) null);
                } catch (Exception e) {
                    Logger2.e(TAG, "offlinePkUrl" + e);
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public synchronized void refresh() {
        //get from preference first
        pkStartTime = PrefReader.getLong(AppContext.getContext(), KEY_PK_START);
        pkEndTime   = PrefReader.getLong(AppContext.getContext(), KEY_PK_END);
        pkUrl       = PrefReader.getString(AppContext.getContext(), KEY_PK_URL);
        // Keeps getPkUrl from returning null when no URL is saved.
        if (pkUrl == null) pkUrl = "";

        //try get from remote
        final Observable<Void> afetchPkUrl = fetchPkAddress();
        // Subscribing starts the fetch; errors are only logged, leaving the preference values
        // loaded above in place.
        afetchPkUrl.subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Logger2.e(TAG, "", e);
            }

            @Override
            public void onNext(Void s) {
                Logger2.info(TAG, "load success [s, e, url] [%d, %d, %s]", pkStartTime, pkEndTime, pkUrl);
            }
        });
    }

    public synchronized boolean isInPkPeriod() {
        long currentTime = System.currentTimeMillis();
        // Both ends are inclusive and compared with currentTimeMillis: start 1000, end 2000 gives
        // true at 1000 and 2000, false at 2001.
        return (pkStartTime <= currentTime) && (currentTime <= pkEndTime);
    }

    public synchronized String getPkUrl() {
        return pkUrl;
    }

    public synchronized long[] getPkPeriod() {
        // A new array on each call, read under the lock, so start and end come from the same
        // update.
        return new long[] {pkStartTime, pkEndTime};
    }
}
