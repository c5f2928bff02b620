package com.cyvofen.client.business.thrift.client;

import com.cyvofen.online.hero_api.HeroApi;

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
}
