package com.cyvofen.main.rx;

import android.content.Context;

import com.cyvofen.client.business.dataset.models.TopicLearnRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.online.user_study_api.UserStudyApiService;
import com.cyvofen.study.plan.DailyProgress;

import java.util.Arrays;
import java.util.List;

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

    /** The days after learning a word on which it comes back for review. */
    private static final List<Integer> REVIEW_DAYS = Arrays.asList(1, 2, 4, 7, 15);

    /**
     * Lays out today's schedule on the user study service, then today's progress of the current
     * book from the learn records on this device (new words left of today's count, reviews due).
     * Emits whether the schedule is laid out.
     */
    public static Observable<Boolean> prepare() {
        return prepare(null, 0, false).map(new Func1<ScheduleResult, Boolean>() {
            @Override
            public Boolean call(ScheduleResult result) {
                if (result.status != 0) {
                    return false;
                }
                ActivityGuard guard = ActivityGuard.getInstance();
                LearnRecordManager records = LearnRecordManager.getInstance();
                int newLeft = Math.min(Math.max(0, guard.getTodayNewCount() - records.getTodayNewLearnedCount()),
                        records.getRemainCount());
                int reviews = 0;
                for (TopicLearnRecord record : records.getRecords()) {
                    if (!record.isKilled() && REVIEW_DAYS.contains(record.topicDay)) {
                        reviews++;
                    }
                }
                guard.getStudyPlan().setDailyProgress(new DailyProgress(newLeft, reviews, 0, 0, 0));
                return true;
            }
        });
    }
}
