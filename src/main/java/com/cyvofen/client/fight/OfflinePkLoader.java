/*
 * Fetches the offline PK address through a Thrift client built for the "/rpc/pk" path and keeps
 * the first address obtained in a static field. loadOfflinePkUrl emits that address on the io
 * scheduler, logging and re-emitting any exception from the call, and getCachedUrl returns the
 * field, which is null until a load has stored a value.
 */
package com.cyvofen.client.fight;

import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.pk_api.PkApiService;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OfflinePkLoader {

    public static final String TAG = "OfflinePkLoader";

    private static String cachedUrl = null;

    static String getCachedUrl() {
        return cachedUrl;
    }

    static Observable<String> loadOfflinePkUrl() {
        final RpcClientBuilder<PkApiService.Client> builder = new RpcClientBuilder<PkApiService.Client>("/rpc/pk");

        return ThriftClientFactory.createClient(builder).flatMap(new Func1<PkApiService.Client, Observable<String>>() {
            @Override
            public Observable<String> call(PkApiService.Client client) {
                try {
                    // Once the field is set, later loads skip get_pk_address and emit the stored
                    // value.
                    if (cachedUrl == null) {
                        cachedUrl = client.get_pk_address();
                    }
                    return Observable.just(cachedUrl);
                } catch (Exception e) {
                    Logger2.e(TAG, "offlinePkUrl" + e);
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
