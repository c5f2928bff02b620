/*
 * Shows a game-over fragment over a container while the system status is FATAL and removes it on
 * any other status. attach must run first: it records a weak FragmentManager and the container id,
 * then subscribes to status changes on the main thread. showOverlay and hideOverlay both read that
 * state. detach unsubscribes, drops the references and clears the singleton, so the next
 * getInstance starts from a new instance.
 */
package com.cyvofen.gameshow.controller;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.cyvofen.gameshow.GameOverFragment;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.online.hero_api.SysStatus;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FatalOverlayManager {

    private Subscription statusSubscription;

    private static volatile FatalOverlayManager instance;

    private WeakReference<FragmentManager> fragmentManagerRef;
    private int containerId;

    /**
     * The fragment most recently added by showOverlay, which hideOverlay removes; it stays set
     * after removal until detach.
     */
    private GameOverFragment overlayFragment;

    private FatalOverlayManager() {
    }

    public static FatalOverlayManager getInstance() {
        if (null == instance) {
            synchronized (FatalOverlayManager.class) {
                if (null == instance) {
                    instance = new FatalOverlayManager();
                }
            }
        }
        return instance;
    }

    private void hideOverlay() {
        // The manager may already be gone along with its activity; in that case both helpers do
        // nothing.
        FragmentManager fm = fragmentManagerRef.get();
        if (null == fm) {
            return;
        }
        // A non-FATAL status that arrives before any FATAL finds no fragment and returns without
        // starting a transaction.
        if (null == overlayFragment) {
            return;
        }
        fm.beginTransaction()
                .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                .remove(overlayFragment)
                .commitAllowingStateLoss();
    }

    private void showOverlay() {
        FragmentManager fm = fragmentManagerRef.get();
        if (null == fm) {
            return;
        }
        // Each FATAL status builds a new fragment and stores it for hideOverlay.
        overlayFragment = GameOverFragment.newInstance();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                .add(containerId, overlayFragment)
                .commitAllowingStateLoss();
    }

    public void attach(@NonNull FragmentManager fm, @IdRes int target) {
        fragmentManagerRef = new WeakReference<>(fm);
        containerId = target;
        statusSubscription = GameShowDataMgr.getInstance().sysStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatus((SysStatus) o);
                    }

                    void handleStatus(SysStatus status) {
                        if (SysStatus.FATAL == status) {
                            showOverlay();
                        } else {
                            hideOverlay();
                        }
                    }
                });
    }

    public void detach() {
        if (null != statusSubscription && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }
        if (null != fragmentManagerRef) {
            fragmentManagerRef.clear();
            fragmentManagerRef = null;
        }
        overlayFragment = null;
        instance = null;
    }
}
