package com.cyvofen.client.business.thrift.client;

import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.online.hero_api.HeroApi;

import org.apache.thrift.TServiceClient;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Thrift clients as observables: the client is made when a subscriber comes.
 */
public final class ThriftClients {

    private ThriftClients() {
    }

    public static Observable<HeroApi.Client> observe(final HeroClientRequest request) {
        return Observable.fromCallable(new Callable<HeroApi.Client>() {
            @Override
            public HeroApi.Client call() throws Exception {
                return request.createClient();
            }
        });
    }

    /** A client of the service at path, made with the signed-in user's token. */
    public static <C extends TServiceClient> Observable<C> observe(final String path) {
        return Observable.fromCallable(new Callable<C>() {
            @Override
            public C call() throws Exception {
                return ThriftRequestManager.getInstance().createClient(path);
            }
        });
    }
}
