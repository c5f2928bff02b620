/*
 * Adds and removes a waiting ReviveFragment in a caller-given container, driven by system status:
 * COUNT_DOWN adds it, while START, FATAL or any video emission removes it. show subscribes to the
 * countdown, revive, status and video streams. The countdown and revive handlers cache startTime
 * and level, so a fragment created later starts with the latest values, and push them into one
 * already on screen. dismiss removes the fragment and ends all four subscriptions, so show must be
 * called again before the controller reacts to anything.
 */
package com.cyvofen.gameshow.overlay;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.ReviveFragment;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.Config;
import com.cyvofen.gameshow.model.Entity;
import com.cyvofen.gameshow.video.VideoManage;
import com.cyvofen.online.hero_api.SysStatus;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.g_2;

public class WaitingOverlayController {
    /**
     * Created lazily by getInstance; reset sets it back to null.
     */
    private static WaitingOverlayController instance;

    public static final String TAG = WaitingOverlayController.class.getSimpleName();

    /**
     * Non-null from its creation in showFragment until dismiss or reset; every handler checks it
     * before pushing values.
     */
    private ReviveFragment waitingFragment;

    private Subscription timeSubscription;

    private Subscription levelSubscription;

    private Subscription sysStatusSubscription;

    private Subscription videoSubscription;

    /**
     * Last positive countdown value received, used when a fragment is created later.
     */
    private long startTime = 0;

    private int level = 0;

    /**
     * Starts true so the first COUNT_DOWN adds the fragment. A removal sets it false, and the next
     * COUNT_DOWN only sets it back to true.
     */
    private boolean skipNext = true;

    /**
     * Weak, so the singleton does not keep the fragment manager alive after its host is gone.
     */
    private WeakReference<FragmentManager> fragmentManagerRef;

    public static WaitingOverlayController getInstance() {
        if (instance == null) {
            synchronized (WaitingOverlayController.class) {
                if (instance == null) {
                    instance = new WaitingOverlayController();
                }
            }
        }

        return instance;
    }

    public void show(@NonNull FragmentManager manager, final @IdRes int containerId) {
        // Repeated show calls would otherwise leave several handlers on each stream.
        unsubscribeAll(); // in case

        fragmentManagerRef = new WeakReference<>(manager);

        timeSubscription = GameShowDataMgr.getInstance().countDownObservable()
                .a(AndroidSchedulers.mainThread())
                .b(new g_2() {
                       @Override
                       public void onCompleted() { }

                       @Override
                       public void onError(Throwable e) { }

                       @Override
                       public void onNext(Object o) {
                           handleTime((Long) o);
                       }

                       // A null value is neither logged nor stored. Zero or negative values are
                       // logged but ignored, so startTime keeps the last positive countdown.
                       public void handleTime(Long timeInMills) {
                           if (null != timeInMills) {
                               Logger2.d(TAG, "%d %s", timeInMills, (waitingFragment == null ? "NULL" : waitingFragment.toString()));
                           }
                           if (null != timeInMills && timeInMills > 0) {
                               startTime = timeInMills;
                               if (waitingFragment != null) {
                                   waitingFragment.setLeftTime(startTime);
                               }
                           }
                       }
                });

        levelSubscription = GameShowDataMgr.getInstance().reviveObservable()
                .a(AndroidSchedulers.mainThread())
                .b(new g_2() {
                       @Override
                       public void onCompleted() { }

                       @Override
                       public void onError(Throwable e) { }

                       @Override
                       public void onNext(Object o) {
                           handleConfig((Config) o);
                       }

                       // The index is cached even with no fragment on screen, so a later fragment
                       // starts with it.
                       public void handleConfig(Config config) {
                           level = config.index;
                           if (waitingFragment != null) {
                               waitingFragment.setReviveCount(level);
                           }
                       }
                });

        sysStatusSubscription = GameShowDataMgr.getInstance().sysStatusObservable()
                .a(AndroidSchedulers.mainThread())
                .b(new g_2() {
                       @Override
                       public void onCompleted() { }

                       @Override
                       public void onError(Throwable e) {
                           e.printStackTrace();
                       }

                       @Override
                       public void onNext(Object o) {
                           handleStatus((SysStatus) o);
                       }

                       // containerId is captured from show. START and FATAL clear skipNext before
                       // dismiss, so the first COUNT_DOWN after a later show is skipped.
                       public void handleStatus(SysStatus sysStatus) {
                           switch (sysStatus) {
                               case START:
                               case FATAL:
                                   skipNext = false;
                                   dismiss();
                                   break;
                               case COUNT_DOWN:
                                   showFragment(containerId);
                                   break;
                               default:
                                   break;
                           }
                       }
                });

        videoSubscription = VideoManage.getInstance().getVideoStream()
                .a(AndroidSchedulers.mainThread())
                .b(new g_2() {
                           @Override
                           public void onCompleted() { }

                           @Override
                           public void onError(Throwable e) { }

                           @Override
                           public void onNext(Object o) {
                               handleVideo((Entity.VideoSource) o);
                           }

                           // Any video emission removes the overlay and ends all subscriptions,
                           // the same as START.
                           public void handleVideo(Entity.VideoSource arg) {
                               Logger2.d(TAG, "videoObservable onNext, mFragment: " + waitingFragment);
                               skipNext = false;
                               dismiss();
                           }
                });

        // Reached only when a fragment from an earlier show is still present, since show itself
        // creates none.
        if (waitingFragment != null) {
            waitingFragment.setInviteCode(ShareInfoLoader.getKey());
        }
    }

    /**
     * Example: after a START, skipNext is false; after show is called again, the first COUNT_DOWN
     * only resets it to true and the second adds the fragment. A fragment already showing is never
     * added twice.
     */
    private void showFragment(final @IdRes int containerId) {
        if (!skipNext) {
            skipNext = true;
        } else if (waitingFragment == null) {
            waitingFragment = ReviveFragment.newInstance(ShareInfoLoader.getKey(), startTime, level);
            FragmentManager manager = fragmentManagerRef.get();
            if (manager != null) {
                // commitAllowingStateLoss lets the add run even after the host has saved its
                // state; the change may then be lost if that state is restored.
                manager.beginTransaction()
                        .setCustomAnimations(
                                R.anim.alpha_fade_in,
                                R.anim.alpha_fade_out
                        )
                        .add(containerId, waitingFragment)
                        .commitAllowingStateLoss();
                Logger2.d(TAG, "Waiting Fragment show >>>");
            }
        }
    }

    /**
     * The reference is dropped even when the manager has been collected and no remove runs. Ending
     * every subscription here means no further status can re-add the fragment until show runs
     * again.
     */
    public void dismiss () {
        if (waitingFragment != null) {
            FragmentManager manager = fragmentManagerRef.get();
            if (manager != null) {
                manager.beginTransaction()
                        .setCustomAnimations(
                                R.anim.alpha_fade_in,
                                R.anim.alpha_fade_out
                        )
                        .remove(waitingFragment)
                        .commitAllowingStateLoss();
            }
            waitingFragment = null;
        }

        unsubscribeAll();

        Logger2.d(TAG, "Waiting Fragment dismiss >>>");
    }

    /**
     * Null checks cover a call before show has subscribed; chains that have already ended are
     * skipped.
     */
    private void unsubscribeAll() {
        if (this.timeSubscription != null && !this.timeSubscription.isUnsubscribed()) {
            this.timeSubscription.unsubscribe();
        }

        if (this.levelSubscription != null && !this.levelSubscription.isUnsubscribed()) {
            this.levelSubscription.unsubscribe();
        }

        if (this.sysStatusSubscription != null && !this.sysStatusSubscription.isUnsubscribed()) {
            this.sysStatusSubscription.unsubscribe();
        }

        if (this.videoSubscription != null && !this.videoSubscription.isUnsubscribed()) {
            this.videoSubscription.unsubscribe();
        }
    }

    /**
     * Nulls instance so the next getInstance builds a fresh controller. It only drops the fragment
     * reference and runs no remove transaction.
     */
    public void reset() {
        unsubscribeAll();
        instance = null;
        waitingFragment = null;
        if (this.fragmentManagerRef != null) {
            this.fragmentManagerRef.clear();
            this.fragmentManagerRef = null;
        }
    }
}
