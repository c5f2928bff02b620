/*
 * Shows the game result fragment in a host fragment's child container at the moment the result
 * begins. requestResult subscribes to GameShowDataMgr's result stream. Each event carrying a
 * result schedules a ShowResultTask on the main looper, delayed by the gap between the result's
 * begin time and the current server time, and it replaces any task still waiting. An event without
 * a result cancels the waiting task and removes a shown fragment. A stream error resubscribes, and
 * cancel stops both the subscription and any waiting task.
 */
package com.cyvofen.gameshow.result;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.model.EchoDataSource;
import com.cyvofen.gameshow.model.GameResult;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.video.ServerTimer;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * Manage pending game result & fragment.
 */
public class GameResultManager {

    private static final String TAG = "GameResultManager";

    /**
     * Live while the result stream is observed; requestResult does nothing while this is the case.
     */
    private Subscription subscription;

    private GameResultFragment resultFragment;

    /**
     * Bound to the main looper so that delayed tasks commit fragment transactions on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single show task that is waiting to run, if any.
     */
    private ShowResultTask pendingShow;

    private void removeResultFragment(@NonNull Fragment fragment) {
        if (resultFragment != null) {
            fragment.getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                    .remove(resultFragment)
                    .commitAllowingStateLoss();
            // Clearing the field lets a later ShowResultTask add a new fragment.
            resultFragment = null;
        }
    }

    private class ShowResultTask implements Runnable {

        private final Fragment fragment;
        private final int containerId;
        private final EchoDataSource result;

        ShowResultTask(@NonNull Fragment fragment,
                       @IdRes int containerId,
                       @NonNull EchoDataSource result) {
            this.fragment = fragment;
            this.containerId = containerId;
            this.result = result;
        }

        @Override
        public void run() {
            // Skips when the host has left its activity or a result fragment is already shown, so
            // a second result does not stack a second fragment.
            if (fragment.getActivity() != null && resultFragment == null) {
                Logger2.d(TAG, "show topic result now!");
                resultFragment = GameResultFragment.newInstance(result.getGameResult());
                fragment.getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                        .add(containerId, resultFragment, GameResultFragment.TAG)
                        .commitAllowingStateLoss();
            }
        }
    };

    private void scheduleResult(@NonNull final Fragment fragment,
                                @IdRes final int containerId,
                                @NonNull EchoDataSource result) {
        // Only one task waits at a time, so a newer result replaces an older one that has not yet
        // run.
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }

        pendingShow = new ShowResultTask(fragment, containerId, result);

        final GameResult gameResult = result.getGameResult();
        long curTime = ServerTimer.getInstance().getServerTime();
        // The delay is the begin time minus the server time. For example, begin 10500 and server
        // 10000 gives 500 ms, while a begin time already past gives a negative value that is
        // clamped to 0 below.
        long delayMs = gameResult != null ? (gameResult.beginTime - curTime) : 0;

        Logger2.d(TAG, String.format(Locale.CHINA, "show topic result delayed {%d} ms, begin time {%d} ms, cur server time {%d} ms",
                delayMs, gameResult != null ? gameResult.beginTime : 0, curTime));


        if (delayMs < 0) {
            delayMs = 0;
        }

        handler.postDelayed(pendingShow, delayMs);
    }

    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
        }
    }

    public void requestResult(@NonNull final Fragment fragment, @IdRes final int containerId) {
        // A second call while subscribed keeps the existing subscription, so the fragment and
        // container from the first call stay in use.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = GameShowDataMgr.getInstance().gameResult().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EchoDataSource>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger2.e("tag", "game result error: " + Log.getStackTraceString(e));
                    // Unsubscribing first lets the call below pass its isUnsubscribed check and
                    // subscribe again with the same fragment and container.
                    unsubscribe();
                    requestResult(fragment, containerId);
                }

                @Override
                public void onNext(EchoDataSource echoDataSource) {
                    if (echoDataSource == null) {
                        return;
                    }

                    // Events that arrive after the host has left its activity are ignored, and any
                    // waiting task is left in place.
                    if (fragment.getActivity() == null) {
                        return;
                    }

                    if (echoDataSource.getGameResult() != null) {
                        scheduleResult(fragment, containerId, echoDataSource);
                    } else {
                        // An event without a game result clears the screen: the waiting task is
                        // dropped and any shown result fragment is removed.
                        if (pendingShow != null) {
                            handler.removeCallbacks(pendingShow);
                            pendingShow = null;
                        }
                        removeResultFragment(fragment);
                    }
                }
            });
        }
    }
}
