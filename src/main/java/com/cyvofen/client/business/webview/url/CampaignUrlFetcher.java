/*
 * Fetches a campaign page URL through an RPC call to the users service at /rpc/users, run on the
 * background scheduler; the default URL goes to the superclass.
 */
package com.cyvofen.client.business.webview.url;

import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftConstants;
import com.cyvofen.online.bs_users.BSUsers;

import rx.Scheduler;

import scheduling.RxSchedulers;

public class CampaignUrlFetcher extends UrlFetcher {

    public CampaignUrlFetcher(String defaultUrl) {
        super(defaultUrl);
    }

    @Override
    public String fetch() throws Exception {
        // A new client is built on every call, with demo off and the shared timeout; any RPC
        // failure is thrown out of fetch.
        return ((BSUsers.Client) new RpcClientBuilder<>("/rpc/users")
                .demo(false)
                .clientTimeout(ThriftConstants.CLIENT_TIMEOUT)
                .prefer(1)
                .build())
                .get_activity_url();
    }

    @Override
    public Scheduler scheduler() {
        return RxSchedulers.background();
    }
}
