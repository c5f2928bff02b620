/*
 * Builds one Thrift client per call over a fresh THttpClient transport using the binary protocol,
 * and maps each service path to the generated client factory that wraps that protocol.
 * createClient turns the path, the first host and the app's package name into a URL through
 * ThriftUrlBuilder. It then applies the timeouts and adds the token cookie before handing the
 * protocol to the factory. Callers that pass factoryFor(path) as the factory let one path choose
 * both the URL and the client class.
 */
package com.cyvofen.client.business.thrift;

import android.content.Context;
import android.text.TextUtils;

import com.cyvofen.online.bs_fights.BSFights;
import com.cyvofen.online.bs_stats.ConanService;
import com.cyvofen.online.bs_users.BSUsers;
import com.cyvofen.online.bs_words.BSWords;
import com.cyvofen.online.notify.NotifyService;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.user_study_api.UserStudyApiService;
import com.cyvofen.online.bcz_system_api.BczSystemApiService;
import com.cyvofen.online.bs_studys.BSStudys;
import com.cyvofen.online.unified_user_service.UnifiedUserService;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

/**
 * Makes the client of one service: binary protocol over HTTP to the service's path on the first of
 * its hosts, the user's token in the access_token cookie.
 */
public final class ThriftClientProvider {
    /**
     * Used when a caller passes 0 or a negative connect timeout; 10000 ms is 10 seconds.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Used when the read timeout passed is 0 or negative: 15 seconds.
     */
    private static final int READ_TIMEOUT = 15000;

    private ThriftClientProvider() {
    }

    public static <C extends TServiceClient> C createClient(Context ctx, String token, String path,
            String[] hosts, TServiceClientFactory<C> factory) throws TTransportException {
        // Passing 0 for both timeouts selects CONNECT_TIMEOUT and READ_TIMEOUT.
        return createClient(ctx, token, path, hosts, factory, 0, 0);
    }

    /**
     * As above, with the connect and read timeouts in milliseconds (0: the defaults).
     */
    public static <C extends TServiceClient> C createClient(Context ctx, String token, String path,
            String[] hosts, TServiceClientFactory<C> factory, int connectTimeout, int readTimeout)
            throws TTransportException {
        // Only hosts[0] is used, so hosts must hold at least one entry; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        ThriftUrlBuilder urlBuilder = new ThriftUrlBuilder(path, hosts[0]);
        urlBuilder.setPathSuffix(ctx.getPackageName());
        // Asks for the URL of attempt 0 out of a limit of 1, so only one URL is built for this
        // client.
        THttpClient transport = new THttpClient(urlBuilder.buildUrl(0, 1));
        transport.setConnectTimeout(connectTimeout > 0 ? connectTimeout : CONNECT_TIMEOUT);
        transport.setReadTimeout(readTimeout > 0 ? readTimeout : READ_TIMEOUT);
        // A null or empty token sends no Cookie header at all.
        if (!TextUtils.isEmpty(token)) {
            transport.setCustomHeader("Cookie", "access_token=" + token);
        }
        return factory.getClient(new TBinaryProtocol(transport));
    }

    /**
     * The client factory of the service at the path.
     */
    public static TServiceClientFactory<? extends TServiceClient> factoryFor(String path) {
        // The path must match one of these strings exactly; a null path throws
        // NullPointerException, and any other string falls to the default and throws
        // IllegalArgumentException.
        switch (path) {
            case "/rpc/fights":
                return new BSFights.Client.Factory();
            case "/rpc/pk":
                return new com.cyvofen.online.pk_api.PkApiService.Client.Factory();
            case "/rpc/users":
                return new BSUsers.Client.Factory();
            case "/rpc/words":
                return new BSWords.Client.Factory();
            case "/rpc/stats":
                return new ConanService.Client.Factory();
            case "/rpc/notify":
                return new NotifyService.Client.Factory();
            case "/rpc/unified_user_service":
                return new UnifiedUserService.Client.Factory();
            case "/rpc/user_study":
                return new UserStudyApiService.Client.Factory();
            case "/rpc/bcz_system":
                return new BczSystemApiService.Client.Factory();
            case "/rpc/studys":
                return new BSStudys.Client.Factory();
            case "/rpc/assistant":
                return new com.cyvofen.online.user_assistant_api.UserAssistantApiService.Client.Factory();
            case "/rpc/socials":
                return new com.cyvofen.online.bs_socials.BSSocials.Client.Factory();

            case "/rpc/resource_api":
                return new ResourceService.Client.Factory();
            default:
                throw new IllegalArgumentException("no service at " + path);
        }
    }
}
