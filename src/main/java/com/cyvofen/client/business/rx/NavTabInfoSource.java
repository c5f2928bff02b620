/*
 * Fetches the tab notices by one get_nav_tab_infos call to the system service per subscription,
 * with a new client each time.
 */
package com.cyvofen.client.business.rx;

import android.content.Context;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.client.business.thrift.ThriftClientProvider;
import com.cyvofen.online.bcz_system_api.BczSystemApiService;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/** The tabs' notices, from the system service, on the io thread. */
public final class NavTabInfoSource {

    private NavTabInfoSource() {
    }

    public static Observable<List<BczNavTabInfos.BczNavInfo>> getNavInfos() {
        return Observable.fromCallable(new Callable<List<BczNavTabInfos.BczNavInfo>>() {
            @Override
            public List<BczNavTabInfos.BczNavInfo> call() throws Exception {
                // Built inside the callable, the client reads the token and the service's hosts at
                // subscription time, on the io scheduler, not when getNavInfos runs.
                Context context = AppContextHolder.getApplication();
                BczSystemApiService.Client client = ThriftClientProvider.createClient(context,
                        AccountUtil.getToken(context), "/rpc/bcz_system",
                        DnsConfig.getInstance().hostsForPath("/rpc/bcz_system"),
                        new BczSystemApiService.Client.Factory());
                // A failure of this call is thrown out of the callable and reaches the subscriber
                // as an error.
                return client.get_nav_tab_infos();
            }
        }).subscribeOn(Schedulers.io());
    }
}
