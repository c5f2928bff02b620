/*
 * Builds RxJava pipelines that load notification messages together with a separate list of
 * "header" records, reading from a Thrift service and falling back to the local store when that
 * call fails. pullNew, pullOld and checkNew only choose flags for getMessages, which takes a start
 * time from messages already loaded, from the store's max time, or hands off to initMessages when
 * nothing is loaded. doGetMessages fetches a pair whose first side is headers and whose second
 * side is messages, and can persist it through saveToLocal. mapResult then merges that pair with
 * the caller's messages into a Result sorted newest first. An empty fetch can surface as a
 * NotifyMsgException with ERR_NO_MSG.
 */
package com.cyvofen.main.notifymsg.data;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.cyvofen.client.business.dataset.models.NotifyMsgRecord;
import com.cyvofen.client.business.thrift.ThriftClientBuilder;
import com.cyvofen.client.business.thrift.ThriftObservables;
import com.cyvofen.client.business.util.JsonSerializer;
import com.cyvofen.client.business.util.LogWrapper;
import com.cyvofen.client.framework.network.NetworkUtils;
import com.cyvofen.learning_strategy.util.Pair;
import com.cyvofen.online.bs_users.BSUsers;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.thrift.TException;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * {@link Observable}s for {@link NotifyMsgRecord}
 */
public final class NotifyMsgObservables {

    static final String TAG = NotifyMsgObservables.class.getSimpleName();

    /**
     * Count passed with the start time to the local store queries in getFromLocal; the online
     * calls in getOnline take no count.
     */
    private static final int REQUEST_THRESHOLD = 10;

    /**
     * With DIRECTION_MORE, both getOnline and getFromLocal fill headers plus messages above the
     * start time. DIRECTION_LESS fills only messages below it and leaves headers null; any other
     * value leaves both sides null.
     */
    private static final int DIRECTION_MORE = 0;
    private static final int DIRECTION_LESS = 1;

    static final Comparator<NotifyMsgRecord> TIME_DESC_COMPARATOR = new Comparator<NotifyMsgRecord>() {
        @Override
        public int compare(NotifyMsgRecord lhs, NotifyMsgRecord rhs) {
            // Subtraction gives descending time order: lhs time 100 and rhs time 200 returns 100,
            // so the newer rhs sorts first.
            return rhs.getTime() - lhs.getTime();
        }
    };

    private NotifyMsgObservables() {
    }

    /**
     * Pull messages newer than the newest of the given messages
     * @param context
     * @param maxTime existing header message
     * @param headers messages already loaded
     * @return the observable
     */
    public static Observable<Result> pullNew(
            final Context context,
            final NotifyMsgRecord maxTime,
            final List<NotifyMsgRecord> headers,
            final boolean isAccountPage) {
        // insertHead is true, so whatever is fetched is saved locally; with an empty headers list,
        // validateFromCache false sends the call to initMessages.
        return getMessages(context, maxTime, headers, DIRECTION_MORE, false, true, isAccountPage);
    }

    /**
     * pull older messages, the async job start from the smallest message in the given msgList
     * @param context
     * @param msgList messages already loaded
     * @return the observable
     */
    public static Observable<Result> pullOld(
            final Context context,
            final List<NotifyMsgRecord> msgList) {
        // With DIRECTION_LESS, an empty page always counts as no new message, so an exhausted
        // history ends in an ERR_NO_MSG error.
        return getMessages(context, null, msgList, DIRECTION_LESS, false, true, false);
    }

    /**
     * Check whether there are new messages
     * @param context
     * @return the observable
     */
    public static Observable<Result> checkNew(final Context context) {
        return getHeaders(context)
                .flatMap(new Func1<List<NotifyMsgRecord>, Observable<Result>>() {
                    @Override
                    public Observable<Result> call(List<NotifyMsgRecord> headers) {
                        // The newest stored header is the marker; if the fetched first header has
                        // the same id and no messages arrive, mapResult reports no new message.
                        final NotifyMsgRecord mark = (headers != null && !headers.isEmpty()) ? headers.get(0) : null;
                        // No loaded list plus validateFromCache true makes the start time come
                        // from getMaxTime, and insertHead false keeps the check from writing to
                        // the store.
                        return getMessages(context, mark, null, DIRECTION_MORE, true, false, false);
                    }
                });
    }

    /**
     * Chooses the start time: from persistedMsgs when it has entries, else from the store's max
     * time when validateFromCache is set, else initMessages decides. ignoreNoNewMsg is false on
     * both doGetMessages paths.
     */
    static Observable<Result> getMessages(
            final Context context,
            final NotifyMsgRecord headCheck,
            final List<NotifyMsgRecord> persistedMsgs,
            final int direction,
            final boolean validateFromCache,
            final boolean insertHead,
            final boolean comeFromAccount) {

        final Observable<Result> result;
        if (persistedMsgs != null && !persistedMsgs.isEmpty()) {
            // Sorts the caller's list in place so that index 0 is the newest and the last index is
            // the oldest.
            Collections.sort(persistedMsgs, TIME_DESC_COMPARATOR);

            Observable<Integer> startTime;
            if (direction == DIRECTION_MORE) {
                // For times [300, 200, 100], DIRECTION_MORE starts at 300 and DIRECTION_LESS
                // starts at 100.
                startTime = Observable.just(persistedMsgs.get(0).getTime());
            } else {
                startTime = Observable.just(persistedMsgs.get(persistedMsgs.size() - 1).getTime());
            }
            result = doGetMessages(
                    context, startTime,
                    headCheck, persistedMsgs, direction,
                    insertHead, false);
        } else {
            final Observable<Integer> startTime;
            if (!validateFromCache) {
                // headCheck is not passed on this path; initMessages uses the stored headers as
                // its marker instead.
                result = initMessages(context, direction, insertHead, comeFromAccount);
            } else {
                startTime = getMaxTime(context);
                result = doGetMessages(
                        context, startTime,
                        headCheck, persistedMsgs,
                        direction, insertHead, false);
            }
        }
        return result;
    }

    /**
     * Reads local headers and messages above time 0 first, always with DIRECTION_MORE whatever
     * direction is given. With comeFromAccount, those local messages become the base for an online
     * fetch that never raises ERR_NO_MSG. Without it, the local data alone is mapped and no
     * network call is made.
     */
    private static Observable<Result> initMessages(
            final Context context,
            final int direction,
            final boolean insertHead,
            final boolean comeFromAccount) {

        // Starting from just(0) delays the local read until subscription.
        return Observable
                .just(0)
                .flatMap(new Func1<Integer, Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>>>() {
                    @Override
                    public Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> call(Integer integer) {
                        // get from local
                        return getFromLocal(context, DIRECTION_MORE, 0);
                    }
                })
                .flatMap(new Func1<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>, Observable<Result>>() {
                    @Override
                    public Observable<Result> call(Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>> init) {
                        NotifyMsgRecord maxFromLocalTime = init.getFirst() != null && !init.getFirst().isEmpty()
                                ? init.getFirst().get(0)
                                : null;

                        List<NotifyMsgRecord> msgs = init.getSecond();
                        if (comeFromAccount) {
                            final Observable<Integer> startTime;
                            if (msgs != null && !msgs.isEmpty()) {
                                // init.getSecond() is the same list as msgs, so this sort orders
                                // msgs for the index reads below.
                                Collections.sort(init.getSecond(), TIME_DESC_COMPARATOR);
                                if (direction == DIRECTION_MORE) {
                                    startTime = Observable.just(msgs.get(0).getTime());
                                } else {
                                    startTime = Observable.just(msgs.get(msgs.size() - 1).getTime());
                                }
                            } else {
                                // With no local messages, the online fetch starts from time 0.
                                startTime = Observable.just(0);
                            }

                            return doGetMessages(
                                    context, startTime,
                                    maxFromLocalTime, msgs, direction,
                                    insertHead, true);
                        } else {
                            // With no marker, no base list and ignoreNoNewMsg true, an empty store
                            // yields a Result with an empty headers list and null messages instead
                            // of an error.
                            return mapResult(Observable.just(init), null, null, direction, true);
                        }
                    }
                });
    }

    static Observable<Result> doGetMessages(
            final Context context,
            final Observable<Integer> startTime,
            final NotifyMsgRecord maxTime,
            final List<NotifyMsgRecord> headers,
            final int direction,
            final boolean insertHead,
            final boolean ignoreNoNewMsg) {

        final Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> pair =
                startTime.flatMap(new Func1<Integer, Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>>>() {
                    @Override
                    public Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> call(Integer startTime) {
                        // onErrorResumeNext swaps any online failure, including the
                        // NotifyMsgException built in getOnline, for a local read with the same
                        // direction and start time. Because fromCallable runs only on
                        // subscription, that read happens only after a failure.
                        return getOnline(context, direction, startTime)
                                .onErrorResumeNext(getFromLocal(context, direction, startTime));
                    }
                });
        // When insertHead is set, the pair is written through saveToLocal before mapping, whether
        // it came from the service or from the local fallback, and the same pair object comes back
        // with read flags updated.
        return mapResult(insertHead ? pair.flatMap(new Func1<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>, Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>>>() {
            @Override
            public Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> call(Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>> pair) {
                return saveToLocal(context, pair);
            }
        }) : pair, maxTime, headers, direction, ignoreNoNewMsg);
    }

    /**
     * Turns a fetched pair into a Result: decides whether to raise no-new-message, merges in the
     * caller's list, sorts it and fills in a missing header.
     */
    static Observable<Result> mapResult(
            final Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> pair,
            final NotifyMsgRecord maxTime,
            final List<NotifyMsgRecord> headers,
            final int direction,
            final boolean ignoreNoNewMsg
            ) {
        return pair.flatMap(new Func1<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>, Observable<Result>>() {
            @Override
            public Observable<Result> call(Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>> pair) {
                try {
                    Result result = new Result();
                    result.headers = pair.getFirst();
                    result.messages = pair.getSecond();
                    boolean noNewMsg = false;
                    // The no-new-message case applies only when no messages were fetched.
                    // DIRECTION_LESS always qualifies; DIRECTION_MORE qualifies when headers are
                    // empty or the first header's id equals maxTime's. For example, maxTime id 42
                    // and fetched headers starting with id 42 give ERR_NO_MSG.
                    if (result.messages == null || result.messages.isEmpty()) {
                        noNewMsg = direction == DIRECTION_LESS;
                        if (!noNewMsg) {
                            noNewMsg = result.headers == null
                                    || result.headers.isEmpty()
                                    || (maxTime != null
                                        && result.headers.get(0).getId() == maxTime.getId());
                        }
                    }

                    if (noNewMsg && !ignoreNoNewMsg) {
                        throw new NotifyMsgException(NotifyMsgException.ERR_NO_MSG, "没有新消息");
                    }

                    if (result.messages == null || result.messages.isEmpty()) {
                        // With nothing fetched, messages becomes the caller's own list object,
                        // which may be null.
                        result.messages = headers;
                    } else {
                        if (headers != null) {
                            // Appends into the fetched list without removing duplicates, so a
                            // record present in both lists appears twice.
                            result.messages.addAll(headers);
                        }
                    }

                    if (result.messages != null && !result.messages.isEmpty()) {
                        Collections.sort(result.messages, TIME_DESC_COMPARATOR);
                    }

                    // After this block headers is never null, though it is empty when maxTime is
                    // null.
                    if (result.headers == null || result.headers.isEmpty()) {
                        // no header returned, fall back to the existing header
                        result.headers = new ArrayList<NotifyMsgRecord>(1);
                        if (maxTime != null) {
                            result.headers.add(maxTime);
                        }
                    }

                    return Observable.just(result);
                } catch (Throwable e) {
                    LogWrapper.e(TAG, "getMessages failed, " + e);
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Opens a client for the "/rpc/users" path. DIRECTION_MORE makes two calls, top notifications
     * for headers and notifications from startTime for messages; DIRECTION_LESS makes only the
     * old-notifications call.
     */
    static Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> getOnline(final Context context, final int direction, final int startTime) {
        return ThriftObservables.createClient(new ThriftClientBuilder("/rpc/users"))
                .flatMap(new Func1<BSUsers.Client, Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>>>() {
                    @Override
                    public Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> call(BSUsers.Client client) {
                        try {
                            Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>> onlineResult = new Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>();
                            if (direction == DIRECTION_MORE) {
                                onlineResult.setFirst(NotifyMsgRecord.fromBBSysNotifications(client.get_top_sys_notifications()));
                                onlineResult.setSecond(NotifyMsgRecord.fromBBSysNotifications(client.get_sys_notifications(startTime)));
                            } else if (direction == DIRECTION_LESS) {
                                onlineResult.setSecond(NotifyMsgRecord.fromBBSysNotifications(client.get_old_sys_notifications(startTime)));
                            }

                            return Observable.just(onlineResult);
                        } catch (TException e) {
                            LogWrapper.e(TAG, "getOnline error: " + e);

                            // Only TException is caught; the error code depends on whether the
                            // network is available at that moment, ERR_SERVER if it is and
                            // ERR_NO_NETWORKS if not.
                            return Observable.error(
                                    NetworkUtils.isNetworkAvailable(context)
                                            ? new NotifyMsgException(NotifyMsgException.ERR_SERVER, "服务器错误: " + e.getMessage())
                                            : new NotifyMsgException(NotifyMsgException.ERR_NO_NETWORKS, "网络断了"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Saves headers as given, then copies stored read flags onto the fetched messages by id before
     * saving them. For example, stored id 7 with read 1 and fetched ids 7 and 8 give 7 read 1 and
     * 8 read 0.
     */
    static Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> saveToLocal(final Context context, final Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>> pair) {
        return Observable.fromCallable(new Callable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>>() {
            @Override
            public Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>> call() throws Exception {
                List<NotifyMsgRecord> headers = pair.getFirst();
                NotifyMsgRecordHelper.saveHeaderNotifyMsgs(context, headers);

                List<NotifyMsgRecord> msgs = pair.getSecond();
                if (msgs != null && !msgs.isEmpty()) {
                    List<Integer> ids = new ArrayList<Integer>(msgs.size());
                    for (NotifyMsgRecord msg : msgs) {
                        ids.add(msg.getId());
                    }

                    List<NotifyMsgRecord> readInfo = NotifyMsgRecordHelper.getMsgsIn(context, ids);
                    // When none of the fetched ids are stored yet, the fetched read values are
                    // kept unchanged.
                    if (readInfo != null && !readInfo.isEmpty()) {
                        Map<Integer, Integer> mappedReadInfo = new ArrayMap<Integer, Integer>(readInfo.size());
                        for (NotifyMsgRecord info : readInfo) {
                            mappedReadInfo.put(info.getId(), info.getRead());
                        }

                        for (NotifyMsgRecord msg : msgs) {
                            Integer readStatus = mappedReadInfo.get(msg.getId());
                            msg.setRead(readStatus != null ? readStatus : 0);
                        }
                    }
                }
                // Runs even when msgs is null or empty, so the helper receives those values too.
                NotifyMsgRecordHelper.saveNotifyMsgs(context, msgs);
                return pair;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the same pair shape as getOnline, so each can stand in for the other in
     * doGetMessages.
     */
    static Observable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>> getFromLocal(final Context context, final int direction, final int startTime) {
        return Observable.fromCallable(new Callable<Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>>() {
            @Override
            public Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>> call() throws Exception {
                Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>> local = new Pair<List<NotifyMsgRecord>, List<NotifyMsgRecord>>();

                if (direction == DIRECTION_MORE) {
                    local.setFirst(NotifyMsgRecordHelper.getHeaderNotifyMsgs(context));
                    local.setSecond(NotifyMsgRecordHelper.getMsgsAbove(context, startTime, REQUEST_THRESHOLD));
                } else if (direction == DIRECTION_LESS) {
                    local.setSecond(NotifyMsgRecordHelper.getMsgsBlow(context, startTime, REQUEST_THRESHOLD));
                }

                return local;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Feeds getMessages its start time when validateFromCache is set and no messages are loaded.
     */
    private static Observable<Integer> getMaxTime(final Context context) {
        return Observable.fromCallable(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        return NotifyMsgRecordHelper.getMaxTime(context);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the other loaders here it sets no scheduler, so the read runs on the subscribing
     * thread.
     */
    private static Observable<List<NotifyMsgRecord>> getHeaders(final Context context) {
        return Observable.fromCallable(new Callable<List<NotifyMsgRecord>>() {
            @Override
            public List<NotifyMsgRecord> call() throws Exception {
                return NotifyMsgRecordHelper.getHeaderNotifyMsgs(context);
            }
        });
    }

    /**
     * messages is sorted newest first when it comes from merged or fetched data, and may be null;
     * headers is non-null after mapResult.
     */
    public static final class Result {
        public List<NotifyMsgRecord> messages;
        public List<NotifyMsgRecord> headers;

        @Override
        public String toString() {
            // Serializes the whole Result, both lists, as JSON.
            JsonSerializer<Result> serializer = new JsonSerializer<Result>(new TypeToken<Result>() {
            }.getType());
            return serializer.writeToJson(this);
        }
    }

    /**
     * Carries one of the three negative codes so subscribers can tell no network, a server error
     * and no new messages apart; toString shows only the code, not the message.
     */
    public static final class NotifyMsgException extends RuntimeException {
        private int code;
        public static final int ERR_NO_NETWORKS = -1;
        public static final int ERR_SERVER = -2;
        public static final int ERR_NO_MSG = -3;

        public NotifyMsgException(int code, String error) {
            super(error);
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "NotifyMsgException {" +
                    "code:" + code + "}";
        }
    }
}
