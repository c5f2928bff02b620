/*
 * Wraps the blocking Thrift call that fetches the latest notify result into an RxJava Observable
 * subscribed on the io scheduler. Each subscription builds a new client through createNotifyClient
 * for the "/rpc/notify" path. It emits one result and completes, and any Throwable, including
 * transport errors, goes to onError.
 */
package com.cyvofen.client.business.rx;

import android.content.Context;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.client.business.thrift.ThriftClientProvider;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.notify.NotifyResult;
import com.cyvofen.online.notify.NotifyService;
import com.google.gson.Gson;

import org.apache.thrift.transport.TTransportException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class NotifyRx {
    private NotifyRx() {}

    public static Observable<NotifyResult> fetchLatestNotify(Context context, String bczId) {
        // Captured by the anonymous OnSubscribe below, so it cannot be reassigned there.
        String token = bczId;
        return Observable.create(new Observable.OnSubscribe<NotifyResult>() {
            @Override
            public void call(Subscriber<? super NotifyResult> subscriber) {
                try {
                    // A local copy is needed because the captured variable is effectively final
                    // while the fallback below reassigns the token.
                    String token_ = token;
                    // A null or empty bczId falls back to the stored account token, looked up at
                    // subscription time.
                    if (TextUtils.isEmpty(token_)) {
                        token_ = AccountUtil.getToken(context);
                    }
                    NotifyService.Client client = createNotifyClient(context, token_);
                    NotifyResult result = client.get_latest_notify();

                    // The whole result is serialized to JSON for logging on every fetch.
                    Logger2.info("ZHOU", "%s", (new Gson()).toJson(result));
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Throwable t) {
                    subscriber.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The hosts come from DnsConfig for the same path that is passed as the RPC path.
     */
    public static NotifyService.Client createNotifyClient(Context ctx, String token) throws TTransportException {
        return ThriftClientProvider.createClient(ctx, token,
                "/rpc/notify",
                DnsConfig.getInstance().hostsForPath("/rpc/notify"),
                new NotifyService.Client.Factory());
    }


}
