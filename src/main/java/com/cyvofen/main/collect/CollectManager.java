/*
 * Toggles whether the view's current word is in the signed-in user's collected list, and first
 * syncs that list from the server over an RPC client when the shared CollectWordsManager reports
 * it is not synced. toggleCollect builds the chain, runs it and keeps it in one subscription
 * field; a new toggle or cancelToggle unsubscribes the previous one. Results are delivered on the
 * main thread, where the view's collected state is set and a toast is shown. If the view has no
 * context, both success and error handling skip the UI.
 */
package com.cyvofen.main.collect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.cyvofen.client.business.collect.CollectWordsUpdater;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.CollectWordsManager;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.structs.BELogicException;
import com.cyvofen.online.thrift.basic.LogicException;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import java.util.Collections;

import org.apache.thrift.transport.TTransportException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class CollectManager {

    private static final String TAG = "com.cyvofen.main.collect.CollectManager";

    private final CollectView view;

    /**
     * Holds the toggle chain that is in flight; toggleCollect replaces it and cancelToggle
     * unsubscribes it.
     */
    private Subscription subscription;

    public CollectManager(@NonNull CollectView view) {
        this.view = view;
    }


    /**
     * 初始化收藏列表的接口
     *
     * @param context 上下文
     * @return Observable
     */
    public static Observable<Boolean> initCollectWords(final Context context) {
        // One retry, with 3000 ms connect and read timeouts, so a failed sync ends quickly instead
        // of leaving the toggle waiting.
        RpcClientBuilder builder = new RpcClientBuilder("/rpc/user_study")
                .setRetryCount(1)
                .setConnectTimeout(3 * 1000)
                .setReadTimeout(3 * 1000);

        // The client is created on the io scheduler, and the map then runs init with the context
        // before syncFromServer. It emits true only after both calls return, and logs the elapsed
        // milliseconds.
        return ThriftClientFactory.create(builder)
                .subscribeOn(Schedulers.io())
                .map(new Func1<UserStudyApiService.Client, Boolean>() {
                    @Override
                    public Boolean call(UserStudyApiService.Client client) {
                        long mills = System.currentTimeMillis();
                        CollectWordsManager.getInstance().init(context);
                        CollectWordsManager.getInstance().syncFromServer(client);
                        Log.d("whiz", "time consume, initCollectWords: " + (System.currentTimeMillis() - mills));
                        return true;
                    }
                });
    }

    /**
     * Decides between remove and add when it is called, so on the unsynced path it checks the list
     * that was just pulled from the server.
     */
    private Observable<Integer> buildToggleObservable() {

        final CollectWordRecord localWord = view.getCollectWord();
        final CollectWordsManager manager = CollectWordsManager.getInstance();
        if (manager.containsTopic(localWord.getTopicId())) {
            return manager.removeCollectWordAsync(localWord.getTopicId());
        } else {
            return manager.addCollectWordAsync(localWord);
        }

    }

    /**
     * 切换收藏状态
     */
    public void toggleCollect() {

        // With no signed-in user the toggle silently does nothing, with no toast.
        if (ActivityGuard.getInstance().getCurrentUser() == null) {
            return;
        }

        // Cancels an earlier toggle so that only the newest chain's callbacks reach the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        final CollectWordsManager manager = CollectWordsManager.getInstance();

        Observable<Integer> observable;
        // When not synced, flatMap defers the add or remove until the sync has emitted.
        if (!manager.isSynced()) {
            observable = initCollectWords(view.getContext())
                    .flatMap(new Func1<Boolean, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(Boolean aBoolean) {
                            return buildToggleObservable();
                        }
                    });
        } else {
            observable = buildToggleObservable();
        }

        // onNext values are ignored, so only onCompleted and onError change the UI.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                        // A null context is taken to mean the view is no longer attached, so the
                        // toast and state updates are skipped.
                        final Context context = view.getContext();
                        if (context != null) {
                            refreshCollectState();
                            CollectWordRecord collectWord = view.getCollectWord();
                            // If the view has no word, topic id 0 is checked, and that decides the
                            // message and the state.
                            int topicId = 0;
                            if (collectWord != null) {
                                topicId = collectWord.getTopicId();
                            }
                            final boolean containsTopic = manager.containsTopic(topicId);
                            // The message reflects the state after the toggle: a topic that is now
                            // present means it was just collected.
                            final String msg = containsTopic ? "已收藏" : "已取消";
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                            // Pushes the single changed record and ignores every result. It is not
                            // kept in the subscription field, so cancelToggle does not stop it.
                            CollectWordsUpdater.update(Collections.singletonList(collectWord), true)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Object>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Object o) {

                                        }
                                    });

                            // The view's state comes from the manager's list, not from the Integer
                            // the toggle emitted.
                            view.setCollected(containsTopic);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        final Context context = view.getContext();
                        if (context != null) {
                            // The cause is inspected, not e itself. For example, a
                            // TTransportException wrapped in another exception gives the network
                            // message, while an exception with no cause falls to the unknown-error
                            // branch.
                            final Throwable cause = e.getCause();
                            if (cause instanceof TTransportException) {
                                Toast.makeText(context, "网络不畅", Toast.LENGTH_SHORT).show();
                            } else if (cause instanceof BELogicException || cause instanceof LogicException) {
                                Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
                                Logger2.e(TAG, Log.getStackTraceString(cause));
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * The collect control is enabled only while a user is signed in.
     */
    public void refreshCollectState() {
        if (ActivityGuard.getInstance().getCurrentUser() != null) {
            view.setCollectEnabled(true);
        }
        else {
            view.setCollectEnabled(false);
        }
    }

    /**
     * Refreshes only while the view has a context.
     */
    public void refreshIfAttached() {

        final Context context = view.getContext();

        if (context != null) {
            refreshCollectState();
        }
    }

    /**
     * Stops the in-flight toggle chain without touching the record update started in onCompleted.
     */
    public void cancelToggle() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
