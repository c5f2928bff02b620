/*
 * Drives the on-screen quiz question flow for a host fragment. loadTopic subscribes to the
 * question stream and the live online-count stream from GameShowDataMgr, and both deliver on the
 * main thread. Each question updates UserStatusTracker and becomes the current question. If no
 * TopicFragment is shown, the question is scheduled for its server begin time through a
 * ShowTopicTask on the main handler; if one is shown, the question is queued and dismissTopic
 * shows the next queued one. submitAnswer sends the chosen option over a Thrift client on an IO
 * thread and toasts failures, showWrongTipDialog shows the failure dialog at most once, and
 * destroy cancels the streams and any waiting show task.
 */
package com.cyvofen.gameshow.topic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.cyvofen.client.business.thrift.client.HeroClientRequest;
import com.cyvofen.client.business.thrift.client.ThriftClients;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.EchoDataSource;
import com.cyvofen.gameshow.model.GlobalInfo;
import com.cyvofen.gameshow.model.Topic;
import com.cyvofen.gameshow.video.ServerTimer;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.HeroApi;
import com.cyvofen.online.hero_api.SubmitInfo;
import com.cyvofen.online.hero_api.UserInfo;
import com.cyvofen.online.structs.BELogicException;
import com.cyvofen.online.thrift.basic.LogicException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.thrift.TException;

import rx.Subscription;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TopicManager {
    private static final String TAG = "TopicManager";

    /**
     * Bound to the main looper, so ShowTopicTask runs, checks topicFragment and commits its
     * fragment transaction on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each subscription field is only replaced when it is null or already unsubscribed, so at most
     * one of each kind is live at a time.
     */
    private Subscription questionSubscription;

    private Subscription passNumSubscription;

    private Subscription submitSubscription;

    /**
     * The TopicFragment currently added, or null when none is shown; null decides whether a new
     * question is scheduled or queued, and ShowTopicTask only adds a fragment while it is null.
     */
    private TopicFragment topicFragment;

    /**
     * Latest question received, even one that was queued or dropped; showWrongTipDialog derives
     * the passed-question count from it.
     */
    private EchoDataSource currentQuestion;

    /**
     * Set once the dialog has been shown and never cleared here, so showWrongTipDialog shows it at
     * most once per manager.
     */
    private WrongTipDialog wrongTipDialog;

    /**
     * FIFO of questions that arrived while a topic was on screen, each paired with its container
     * id; dismissTopic takes from index 0.
     */
    private List<Pair<EchoDataSource, Integer>> pendingQuestions = new ArrayList<>(1);

    /**
     * Only the latest scheduled task is kept; scheduleTopic removes the previous one from the
     * handler before posting a new one.
     */
    private ShowTopicTask showTask;

    /**
     * A question counts as already shown when order and correctOptIndex both match, e.g. a
     * redelivered order 3 / index 1 while order 3 / index 1 is on screen is dropped, not queued.
     */
    private void showTopic(final @NonNull Fragment fragment, final @IdRes int containerId, final @NonNull EchoDataSource question) {
        final Topic topic = question.getTopic();

        Logger2.info(TAG, String.format(Locale.CHINA, "topic show prepare. fragment {%s}, question {%s}, correct index {%d}",
                topicFragment, topic.question, topic.correctOptIndex));

        if (topicFragment == null) {
            scheduleTopic(fragment, containerId, question);
        } else {
            // A topic is on screen: queue the new one unless it is the same topic.
            final Topic showedTopic = topicFragment.getTopic();

            if (showedTopic != null
                    && showedTopic.order == topic.order
                    && showedTopic.correctOptIndex == topic.correctOptIndex) {
                return;
            }

            pendingQuestions.add(new Pair<>(question, containerId));
        }
    }

    private void updateUserStatus(@NonNull EchoDataSource question) {
        // The payload is cast to EchoInfo, so a payload of another type throws ClassCastException
        // here; a null user_info leaves the tracker unchanged.
        UserInfo userInfo = ((EchoInfo)question.getPayload()).user_info;
        if (userInfo != null) {
            UserStatusTracker.getInstance().updateStatus(userInfo.status);
        }
    }

    /**
     * Runs on the main handler and adds a new TopicFragment to containerId in the host's child
     * fragment manager; timeout carries how far past the begin time the show happens.
     */
    private class ShowTopicTask implements Runnable {
        private final Fragment fragment;

        private final int containerId;

        private final EchoDataSource question;

        /**
         * Stays 0 for an on-time show; scheduleTopic sets it to the overdue amount for late
         * joiners.
         */
        private long timeout;

        ShowTopicTask(final @NonNull Fragment fragment, final @IdRes int containerId, final @NonNull EchoDataSource question) {
            this.fragment = fragment;
            this.containerId = containerId;
            this.question = question;
        }

        @Override
        public void run() {
            // The host fragment is no longer attached, nothing to show on.
            if (fragment.getActivity() == null) {
                return;
            }

            // A fragment may have been added after this task was posted, so the task skips rather
            // than stacking a second topic.
            if (topicFragment != null) {
                return;
            }

            Log.d(TAG, "topic show..");

            final GlobalInfo globalInfo = question.getGlobalInfo();
            // Falls back to 0 when the question carries no global info.
            int onlineCount = globalInfo != null ? globalInfo.totalOnline : 0;

            topicFragment = TopicFragment.newInstance(question.getTopic(), question.getTopicStatus(), onlineCount, timeout);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, where commit would throw IllegalStateException.
            fragment.getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                    .add(containerId, topicFragment, "TopicFragment")
                    .commitAllowingStateLoss();
        }
    }

    private void subscribePassNum() {
        if (passNumSubscription == null || passNumSubscription.isUnsubscribed()) {
            passNumSubscription = GameShowDataMgr.getInstance().livingCount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        void handleOnlineCount(Integer onlineCount) {
                            // Counts that arrive while no topic is shown are dropped; the next
                            // fragment starts from the online count carried by its own question.
                            if (onlineCount != null && topicFragment != null) {
                                topicFragment.setOnlineCount(onlineCount);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer count) {
                            handleOnlineCount(count);
                        }
                    });
        }
    }

    /**
     * The subscriber captures this fragment and containerId, so later calls while the subscription
     * is live keep using the first ones.
     */
    private void subscribeQuestion(final @NonNull Fragment fragment, final @IdRes int containerId) {
        if (questionSubscription == null || questionSubscription.isUnsubscribed()) {
            questionSubscription = GameShowDataMgr.getInstance().topic()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<EchoDataSource>() {
                        void handleTopic(EchoDataSource question) {
                            // Questions that arrive after the host fragment has detached are
                            // ignored entirely, including the status update.
                            if (question != null && fragment.getActivity() != null) {
                                updateUserStatus(question);

                                setCurrentQuestion(question);

                                showTopic(fragment, containerId, question);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error(TAG, "topic error: " + Log.getStackTraceString(e));
                        }

                        @Override
                        public void onNext(EchoDataSource question) {
                            handleTopic(question);
                        }
                    });
        }
    }

    private void scheduleTopic(final @NonNull Fragment fragment, final @IdRes int containerId, final @NonNull EchoDataSource question) {
        if (showTask != null) {
            mainHandler.removeCallbacks(showTask);
            showTask = null;
        }

        showTask = new ShowTopicTask(fragment, containerId, question);

        // Example: beginTime 10000 and server time 8500 give 1500, posted 1500 ms later; server
        // time 12000 gives -2000, which a late joiner sees at once with timeout 2000 and anyone
        // else never sees.
        long delayed = question.getTopic().beginTime - ServerTimer.getInstance().getServerTime();
        Log.d(TAG, "show topic delayed: " + delayed);
        // Begin time not reached yet: show the topic when it comes.
        if (delayed >= 0) {
            mainHandler.postDelayed(showTask, delayed);
        } else {
            // Begin time already passed: show at once only for users who joined late.
            if (GameShowDataMgr.getInstance().isLate()) {
                // Negating the negative delay gives the positive time already elapsed since the
                // begin time.
                showTask.timeout = -delayed;
                mainHandler.post(showTask);
                Logger2.info(TAG, "show topic timeout: " + -delayed);
            } else {
                // Otherwise the topic is dropped and the delay is logged.
                Logger2.error(TAG, String.format(Locale.CHINA,
                        "show topic timeout, begin time: %d, cur time: %d",
                        question.getTopic().beginTime, ServerTimer.getInstance().getServerTime()));
            }
        }
    }

    private void setCurrentQuestion(@NonNull EchoDataSource question) {
        currentQuestion = question;
    }

    /**
     * Cancels all three subscriptions and removes any not-yet-run show task from the main handler.
     */
    public void destroy() {
        Log.d(TAG, "topic manager destroy.");

        if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
            submitSubscription.unsubscribe();
        }

        if (questionSubscription != null && !questionSubscription.isUnsubscribed()) {
            questionSubscription.unsubscribe();
        }

        if (passNumSubscription != null && !passNumSubscription.isUnsubscribed()) {
            passNumSubscription.unsubscribe();
        }

        if (showTask != null) {
            mainHandler.removeCallbacks(showTask);
        }
    }

    /**
     * The client call runs on Schedulers.io() because of subscribeOn, and results come back on the
     * main thread for the toast; a call made while an earlier submit is still active is ignored.
     */
    public void submitAnswer(final Context context, final int order, final int optIndex) {
        if (submitSubscription == null || submitSubscription.isUnsubscribed()) {
            final Context applicationContext = context.getApplicationContext();
            submitSubscription = ThriftClients.observe(new HeroClientRequest())
                    .flatMap(new Func1<HeroApi.Client, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(HeroApi.Client client) {
                            SubmitInfo submitInfo = new SubmitInfo();
                            submitInfo.order = order;
                            submitInfo.opt_index = optIndex;

                            Logger2.info("tag", "topic submit, q: " + order + "; a: " + optIndex);

                            try {
                                client.submit(submitInfo);
                                // Emits one null item and completes, so onNext reaches
                                // handleSubmitResult once per successful submit.
                                return Observable.just((Void) null);
                            } catch (TException e) {
                                // A TException becomes an error item instead of being thrown, so
                                // it reaches onError below.
                                return Observable.<Void>error(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        void handleSubmitResult(Void result) {
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error(TAG, "submit topic result error. " + Log.getStackTraceString(e));

                            final String toastText;
                            // Logic exceptions carry a message meant for the user and it is shown
                            // as is; any other error shows a fixed network-failure message.
                            if (e instanceof BELogicException || e instanceof LogicException) {
                                toastText = e.getMessage();
                            } else {
                                toastText = "抱歉少侠，网络故障，答案提交失败了~";
                            }

                            // Uses the application context captured before subscribing, not the
                            // caller's context.
                            Toast.makeText(applicationContext, toastText, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Void result) {
                            handleSubmitResult(result);
                        }
                    });
        }
    }

    /**
     * After removing the fragment, the next queued question goes through showTopic and, since
     * topicFragment is null by then, into scheduleTopic; a queued question whose begin time has
     * passed is therefore shown only to late joiners.
     */
    public void dismissTopic(@NonNull Fragment fragment) {
        if (topicFragment != null) {
            fragment.getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                    .remove(topicFragment)
                    .commitAllowingStateLoss();
            // Must be cleared before showTopic below, or the pending question would be queued
            // again instead of scheduled.
            topicFragment = null;

            if (!pendingQuestions.isEmpty()) {
                Pair<EchoDataSource, Integer> question = pendingQuestions.remove(0);
                showTopic(fragment, question.second, question.first);
            }
        }
    }

    /**
     * Both subscribe calls return without change while their subscription is live, so repeated
     * calls are harmless.
     */
    public void loadTopic(@NonNull Fragment fragment, final @IdRes int containerId) {
        subscribeQuestion(fragment, containerId);

        subscribePassNum();
    }

    public void showWrongTipDialog(@NonNull FragmentManager fragmentManager) {
        if (wrongTipDialog == null && UserStatusTracker.getInstance().isCurrentlyFailed()) {
            int passNum = 0;
            if (currentQuestion != null) {
                Topic topic = currentQuestion.getTopic();
                // Passed count is the failing question's order minus one, e.g. failing on order 5
                // gives 4; no topic gives 0.
                passNum = topic != null ? (topic.order - 1) : 0;

                if (topic != null) {
                    Logger2.info(TAG, String.format(Locale.CHINA, "show wrong tip dialog, topic index {%d}, question {%s}",
                            topic.order, topic.question));
                }
            }

            Logger2.info(TAG, "show wrong, pass num: " + passNum + "; adapter: " + currentQuestion);

            try {
                wrongTipDialog = WrongTipDialog.newInstance(passNum);
                wrongTipDialog.show(fragmentManager, WrongTipDialog.TAG);
            } catch (IllegalStateException ignore) {
                // The dialog could not be shown now; ignored.
            }
        } else if (wrongTipDialog == null) {
            // The user is not currently failed, so the tracker's statuses are logged instead.
            UserStatusTracker.getInstance().logStatus(TAG);
        } else {
            Logger2.info(TAG, "wrong tip dialog fragment has displayed before.");
        }
    }
}
