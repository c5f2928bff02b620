/*
 * Builds a client for a service chosen by an integer type rather than a path. CLIENT_HERO is the
 * only type and maps to the hero_api path and HeroApi's client factory. The setters return the
 * builder for chaining and take effect only if called before build. build opens a new HTTP
 * transport to the first host DnsConfig gives for that path, applies the builder's timeouts
 * unchanged, and takes the token from the current user held by ActivityGuard.
 */
package com.cyvofen.client.business.thrift.builder;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.client.business.thrift.ThriftUrlBuilder;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.online.hero_api.HeroApi;

import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

/**
 * Builds the Thrift client of one service: binary protocol over HTTP to the service's path on
 * the hosts DnsConfig holds for it, with the user's token as the access_token cookie.
 */
public class ThriftClientBuilder<T> {

    /** Client types: the quiz show's HeroApi. */
    public static final int CLIENT_HERO = 1;

    private int clientType = CLIENT_HERO;
    /**
     * Milliseconds, passed straight to THttpClient; unlike ThriftClientProvider, 0 is not replaced
     * by a default.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 15000;

    public ThriftClientBuilder<T> setClientType(int clientType) {
        this.clientType = clientType;
        return this;
    }

    public ThriftClientBuilder<T> setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public ThriftClientBuilder<T> setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    @SuppressWarnings("unchecked")
    public T build() throws TTransportException {
        final String path;
        final TServiceClientFactory<?> factory;
        switch (clientType) {
            case CLIENT_HERO:
                path = "/rpc/hero_api";
                factory = new HeroApi.Client.Factory();
                break;
            default:
                // Any type other than CLIENT_HERO fails here, before a transport is made.
                throw new IllegalArgumentException("unknown client type " + clientType);
        }
        ThriftUrlBuilder urlBuilder = new ThriftUrlBuilder(path, DnsConfig.getInstance().hostsForPath(path)[0]);
        urlBuilder.setPathSuffix(AppContext.getContext().getPackageName());
        THttpClient transport = new THttpClient(urlBuilder.buildUrl(0, 1));
        transport.setConnectTimeout(connectTimeout);
        transport.setReadTimeout(readTimeout);
        UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        // With no current user, or a user whose token is null, the client sends no cookie.
        if (user != null && user.getToken() != null) {
            transport.setCustomHeader("Cookie", "access_token=" + user.getToken());
        }
        // The cast to T is unchecked; for CLIENT_HERO, T must be HeroApi.Client.
        return (T) factory.getClient(new TBinaryProtocol(transport));
    }
}
