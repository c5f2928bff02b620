package com.cyvofen.client.business.thrift;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.helpers.AccountUtil;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.transport.TTransportException;

/**
 * The settings of one service client: its path, timeouts and retries; build makes the client
 * for the signed-in user.
 */
public class RpcClientBuilder<C> {
    private final String path;
    private int connectTimeout;
    private int readTimeout;
    private int retries = 1;
    private boolean demo;
    private int prefer;

    public RpcClientBuilder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public RpcClientBuilder<C> setConnectTimeout(int ms) {
        this.connectTimeout = ms;
        return this;
    }

    public RpcClientBuilder<C> setReadTimeout(int ms) {
        this.readTimeout = ms;
        return this;
    }

    public RpcClientBuilder<C> setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public RpcClientBuilder<C> setRetryCount(int retries) {
        return setRetries(retries);
    }

    /**
     * Whether a failed call is tried again (once) or not at all.
     */
    public RpcClientBuilder<C> setRetry(boolean retry) {
        return setRetries(retry ? 1 : 0);
    }

    public RpcClientBuilder<C> setRetryable(boolean retryable) {
        return setRetry(retryable);
    }

    public RpcClientBuilder<C> clientTimeout(int ms) {
        this.connectTimeout = ms;
        this.readTimeout = ms;
        return this;
    }

    /**
     * Whether the client talks to the demo account's data.
     */
    public RpcClientBuilder<C> demo(boolean demo) {
        this.demo = demo;
        return this;
    }

    /**
     * Which of the service's hosts to try first (0 the main one, 1 the backup).
     */
    public RpcClientBuilder<C> prefer(int index) {
        this.prefer = index;
        return this;
    }

    @SuppressWarnings("unchecked")
    public C build() throws TTransportException {
        String[] hosts = DnsConfig.getInstance().hostsForPath(path);
        if (prefer > 0 && hosts.length > prefer) {
            hosts = new String[] {hosts[prefer], hosts[0]};
        }
        String token = demo ? null : AccountUtil.getToken(AppContextHolder.getApplication());
        TServiceClient client = ThriftClientProvider.createClient(AppContextHolder.getApplication(), token,
                path, hosts, ThriftClientProvider.factoryFor(path), connectTimeout, readTimeout);
        return (C) client;
    }
}
