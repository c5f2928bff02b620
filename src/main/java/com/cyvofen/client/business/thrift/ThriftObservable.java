package com.cyvofen.client.business.thrift;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.framework.AppContext;

import org.apache.thrift.TServiceClient;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A service's client as an Observable: made (on subscription) for the request's path, with its
 * timeouts, and made again up to its retry count when that fails.
 */
public final class ThriftObservable {

    private ThriftObservable() {
    }

    /** Raw, so that the caller's function names the service's own client class. */
    @SuppressWarnings("rawtypes")
    public static Observable create(final ThriftRequest request) {
        return Observable.fromCallable(new Callable<TServiceClient>() {
            @Override
            public TServiceClient call() throws Exception {
                return ThriftClientProvider.createClient(AppContext.getContext(),
                        AccountUtil.getToken(AppContext.getContext()), request.path,
                        DnsConfig.getInstance().hostsForPath(request.path),
                        ThriftClientProvider.factoryFor(request.path),
                        request.connectTimeout, request.readTimeout);
            }
        }).retry(request.retryCount);
    }

    /** The settings of one call: the service's path, retries and timeouts (ms, 0: the defaults). */
    public static class ThriftRequest {
        final String path;
        int retryCount;
        int connectTimeout;
        int readTimeout;

        public ThriftRequest(String path) {
            this.path = path;
        }

        public ThriftRequest setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public ThriftRequest setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public ThriftRequest setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
    }
}
