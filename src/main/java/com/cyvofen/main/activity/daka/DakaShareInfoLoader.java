/*
 * Wraps one remote call to the user study service in an Observable. A client for the service is
 * created and asked for the share info of a book and today's count. The whole chain is subscribed
 * on an I/O thread.
 */
package com.cyvofen.main.activity.daka;

import android.content.Context;

import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.online.user_study_api.UserDakaShareInfo;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The check-in of the day from the user study service (/rpc/user_study), for the book and the
 * words learnt today, on an I/O thread.
 */
public final class DakaShareInfoLoader {
    private DakaShareInfoLoader() {
    }

    public static Observable<UserDakaShareInfo> load(Context context, final int bookId, final int todayCount) {
        return ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(new Func1<UserStudyApiService.Client, UserDakaShareInfo>() {
                    @Override
                    public UserDakaShareInfo call(UserStudyApiService.Client client) {
                        try {
                            return client.get_daka_share_info(bookId, todayCount);
                        } catch (Exception e) {
                            // The checked exception from the call is wrapped so that it reaches
                            // the subscriber's error handler.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
