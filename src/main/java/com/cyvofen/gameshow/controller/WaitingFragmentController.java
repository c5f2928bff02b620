/*
 * Adds and removes a ReviveFragment waiting screen in a container, driven by the game status
 * stream. attach holds the fragment manager weakly and subscribes, on the main thread, to the
 * countdown, revive, system-status and video streams. Countdown and revive events cache the start
 * time and score and forward them to the fragment if one exists. COUNT_DOWN shows the fragment,
 * and START, FATAL or any video event dismisses it. dismiss also unsubscribes every stream, so
 * after the screen is removed nothing happens until attach is called again.
 */
package com.cyvofen.gameshow.controller;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.ReviveFragment;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.Entity;
import com.cyvofen.gameshow.model.ReviveState;
import com.cyvofen.gameshow.video.VideoPlaybackManager;
import com.cyvofen.online.hero_api.SysStatus;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * Waiting fragment controller.
 */
public class WaitingFragmentController {

    public static final String TAG = WaitingFragmentController.class.getSimpleName();

    private static WaitingFragmentController instance = null;

    /**
     * Held weakly so that the singleton does not keep the host's fragment manager alive; both show
     * and dismiss skip the transaction if it has been collected.
     */
    private WeakReference<FragmentManager> managerRef;

    /**
     * The waiting fragment that is currently added, or null when none is shown.
     */
    private ReviveFragment waitingFragment;

    /**
     * The latest positive countdown value, used to seed a newly created fragment.
     */
    private long startTime = 0;

    /**
     * The latest revive count, cached so that a fragment created later starts with it.
     */
    private int score = 0;

    /**
     * Cleared when the game starts, fails or plays video. While it is false, a COUNT_DOWN only
     * sets it back to true instead of showing the screen.
     */
    private boolean ready = true;

    private Subscription timeSubscription;

    private Subscription scoreSubscription;

    private Subscription statusSubscription;

    private Subscription videoSubscription;

    public static WaitingFragmentController getInstance() {
        if (instance == null) {
            synchronized (WaitingFragmentController.class) {
                if (instance == null) {
                    instance = new WaitingFragmentController();
                }
            }
        }
        return instance;
    }

    /**
     * A call while ready and with no current fragment creates one seeded with the cached start
     * time and score.
     * resId is the container it is added to.
     */
    private void showWaiting(@IdRes int resId) {
        // A call made while not ready only re-arms the flag. For example, after START the first
        // COUNT_DOWN sets ready, and a second one shows the fragment.
        if (!ready) {
            ready = true;
        } else if (waitingFragment == null) {
            waitingFragment = ReviveFragment.newInstance(ShareInfoFetcher.getShareKey(), startTime, score);
            FragmentManager fm = managerRef.get();
            if (fm != null) {
                // commitAllowingStateLoss lets the transaction go ahead even after the host has
                // saved its state, at the cost that the change may be lost on restore.
                fm.beginTransaction()
                        .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                        .add(resId, waitingFragment)
                        .commitAllowingStateLoss();
                Logger2.d(TAG, "Waiting Fragment show >>>");
            }
        }
    }

    private void unsubscribeAll() {
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            timeSubscription.unsubscribe();
        }

        if (scoreSubscription != null && !scoreSubscription.isUnsubscribed()) {
            scoreSubscription.unsubscribe();
        }

        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }

        if (videoSubscription != null && !videoSubscription.isUnsubscribed()) {
            videoSubscription.unsubscribe();
        }
    }

    public void attach(@NonNull FragmentManager fm, @IdRes final int resId) {
        // Drops the subscriptions of an earlier attach so that each stream has only one live
        // subscriber.
        unsubscribeAll();
        this.managerRef = new WeakReference<>(fm);

        timeSubscription = GameShowDataMgr.getInstance().countDown().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long time) {
                if (time != null) {
                    Logger2.d(TAG, "%d %s", time, waitingFragment == null ? "NULL" : waitingFragment.toString());
                }
                // Only positive values are kept, so a zero or negative countdown leaves startTime
                // and the fragment's timer at their last value.
                if (time > 0) {
                    startTime = time;
                    if (waitingFragment != null) {
                        waitingFragment.setLeftTime(startTime);
                    }
                }
            }
        });

        scoreSubscription = GameShowDataMgr.getInstance().revive().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ReviveState>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReviveState state) {
                // The score is cached even when no fragment exists, so showWaiting can seed a
                // later fragment with it.
                score = state.count;
                if (waitingFragment != null) {
                    waitingFragment.setReviveCount(state.count);
                }
            }
        });

        statusSubscription = GameShowDataMgr.getInstance().sysStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SysStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(SysStatus status) {
                switch (status) {
                    case COUNT_DOWN:
                        // Uses the container id captured when attach was called.
                        showWaiting(resId);
                        break;
                    case START:
                    case FATAL:
                        // ready is cleared before dismiss so that a following COUNT_DOWN does not
                        // re-show the screen at once.
                        ready = false;
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        videoSubscription = VideoPlaybackManager.getInstance().getVideos().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Entity.PlaybackInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Entity.PlaybackInfo playbackInfo) {
                Logger2.d(TAG, "videoObservable onNext, mFragment: " + String.valueOf(waitingFragment));
                // Same handling as START: any playback item means the waiting screen is no longer
                // needed.
                ready = false;
                dismiss();
            }
        });

        // A fragment kept from an earlier attach gets the current share key, since it was created
        // with the key read at that time.
        if (waitingFragment != null) {
            waitingFragment.setInviteCode(ShareInfoFetcher.getShareKey());
        }
    }

    /**
     * Removes the fragment if there is one, then unsubscribes all streams so that no later event
     * can show it again until attach is called.
     */
    public void dismiss() {
        if (waitingFragment != null) {
            FragmentManager fm = managerRef.get();
            if (fm != null) {
                fm.beginTransaction()
                        .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                        .remove(waitingFragment)
                        .commitAllowingStateLoss();
            }
            waitingFragment = null;
        }
        unsubscribeAll();
        Logger2.d(TAG, "Waiting Fragment dismiss >>>");
    }

    public void release() {
        unsubscribeAll();
        // Clearing the instance means the next getInstance starts with no cached time, score or
        // fragment.
        instance = null;
        waitingFragment = null;
        if (managerRef != null) {
            managerRef.clear();
            managerRef = null;
        }
    }
}
