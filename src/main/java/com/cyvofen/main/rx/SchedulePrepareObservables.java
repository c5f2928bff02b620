package com.cyvofen.main.rx;

import android.content.Context;

import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Makes the user study service lay out today's schedule again after a study setting changed, and
 * checks whether it came out empty.
 */
public final class SchedulePrepareObservables {

    private SchedulePrepareObservables() {
    }

    /** The outcome of a preparation: the service's status code (0 done). */
    public static class ScheduleResult {
        public final int status;
        public final int code;

        public ScheduleResult(int status) {
            this.status = status;
            this.code = status;
        }
    }

    public static Observable<ScheduleResult> prepare(Context context, final int type, final boolean force) {
        return ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(new Func1<UserStudyApiService.Client, ScheduleResult>() {
                    @Override
                    public ScheduleResult call(UserStudyApiService.Client client) {
                        try {
                            return new ScheduleResult(client.prepare_schedule(type, force));
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public static Observable<ScheduleResult> prepareSchedule(Context context, int type, boolean force) {
        return prepare(context, type, force);
    }

    public static Observable<Boolean> checkSchedule() {
        return check();
    }

    /** Whether today's schedule is empty. */
    public static Observable<Boolean> check() {
        return ThriftClientFactory.<UserStudyApiService.Client>create("/rpc/user_study")
                .map(new Func1<UserStudyApiService.Client, Boolean>() {
                    @Override
                    public Boolean call(UserStudyApiService.Client client) {
                        try {
                            return client.is_schedule_empty();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
