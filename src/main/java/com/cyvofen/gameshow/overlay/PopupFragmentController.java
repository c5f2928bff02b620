/*
 * Adds a GameOverFragment to a container when the system status becomes FATAL, and removes it on
 * any other status. attach keeps the FragmentManager weakly, stores the container id and
 * subscribes to status changes on the main thread. release ends the subscription, drops the
 * references and clears the shared instance.
 */
package com.cyvofen.gameshow.overlay;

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

public class PopupFragmentController {

    private volatile static PopupFragmentController sInstance;

    private WeakReference<FragmentManager> fragmentManagerRef;
    private Subscription statusSubscription;
    private int containerId;
    /**
     * Holds the fragment most recently added; removeFragment acts only on this one.
     */
    private GameOverFragment fragment;

    private PopupFragmentController() {
    }

    public static PopupFragmentController getInstance() {
        if (sInstance == null) {
            synchronized (PopupFragmentController.class) {
                if (sInstance == null) {
                    sInstance = new PopupFragmentController();
                }
            }
        }

        return sInstance;
    }

    public void attach(@NonNull FragmentManager fragmentManager, @IdRes int containerId) {
        fragmentManagerRef = new WeakReference<>(fragmentManager);
        this.containerId = containerId;

        statusSubscription = GameShowDataMgr.getInstance()
                .sysStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SysStatus>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SysStatus sysStatus) {
                        // Every non-FATAL status, repeats included, triggers a remove, which does
                        // nothing while no fragment has been added.
                        if (SysStatus.FATAL == sysStatus) {
                            addFragment();
                        } else {
                            removeFragment();
                        }
                    }

                });
    }

    public void release() {

        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }

        if (fragmentManagerRef != null) {
            fragmentManagerRef.clear();
            fragmentManagerRef = null;
        }

        fragment = null;

        // After release, getInstance builds a new controller, which needs attach before it reacts
        // to anything.
        sInstance = null;
    }

    private void removeFragment() {
        // attach must have run first, since fragmentManagerRef is read without a null check; the
        // subscription that calls this method exists only after attach.
        FragmentManager manager = fragmentManagerRef.get();
        if (manager != null && fragment != null) {
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, but that change is then missing from the saved state.
            manager.beginTransaction()
                    .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void addFragment() {
        FragmentManager manager = fragmentManagerRef.get();
        if (manager != null) {
            // Each FATAL creates a new fragment, and that fragment becomes the one a later removal
            // targets.
            fragment = GameOverFragment.newInstance();
            manager.beginTransaction()
                    .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                    .add(containerId, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
