/*
 * Shows or hides a comment fragment's content in response to two GameShowDataMgr streams, both
 * observed on the main thread. attach stores the fragment weakly and opens both subscriptions.
 * detach closes them and drops the shared instance, so the next getInstance builds a new manager.
 * Whichever stream delivers last decides the current visibility.
 */
package com.cyvofen.gameshow.overlay;

import android.view.View;

import com.cyvofen.gameshow.CommentFragment;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.GameModel;
import com.cyvofen.online.hero_api.SysStatus;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommentVisibilityManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static CommentVisibilityManager sInstance;

    /**
     * The fragment is held weakly so these subscriptions don't keep it alive, which is why every
     * callback re-checks get() for null.
     */
    private WeakReference<CommentFragment> fragmentRef;
    private Subscription entitySubscription;
    private Subscription statusSubscription;

    public static CommentVisibilityManager getInstance() {
        if (sInstance == null) {
            synchronized (CommentVisibilityManager.class) {
                if (sInstance == null) {
                    sInstance = new CommentVisibilityManager();
                }
            }
        }
        return sInstance;
    }

    public void attach(CommentFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);

        entitySubscription = GameShowDataMgr.getInstance()
                .gameResultObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GameModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An error ends this stream and is dropped, so visibility stops following game
                    // results until attach runs again.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(final GameModel game) {
                        // A null game shows the content, a game with a result hides it, and a game
                        // whose result is still null changes nothing.
                        if (game != null) {
                            if (game.getGameResult() != null) {
                                CommentFragment fragment = fragmentRef.get();
                                if (fragment != null) {
                                    fragment.setContentVisibility(View.GONE);
                                }
                            }
                        } else {
                            CommentFragment fragment = fragmentRef.get();
                            if (fragment != null) {
                                fragment.setContentVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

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
                        // COUNT_DOWN shows the content and FATAL hides it; every other status
                        // leaves it as it is.
                        if (SysStatus.COUNT_DOWN == sysStatus) {
                            CommentFragment fragment = fragmentRef.get();
                            if (fragment != null) {
                                fragment.setContentVisibility(View.VISIBLE);
                            }
                        } else if (SysStatus.FATAL == sysStatus) {
                            CommentFragment fragment = fragmentRef.get();
                            if (fragment != null) {
                                fragment.setContentVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    public void detach() {
        if (fragmentRef != null) {
            fragmentRef.clear();
            fragmentRef = null;
        }

        // A subscription is unsubscribed only while it is still live, so a repeated detach, or one
        // made before attach, skips it.
        if (entitySubscription != null && !entitySubscription.isUnsubscribed()) {
            entitySubscription.unsubscribe();
        }

        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }

        // After this, callers must fetch a new instance with getInstance and attach it before
        // events reach any fragment again.
        sInstance = null;
    }
}
