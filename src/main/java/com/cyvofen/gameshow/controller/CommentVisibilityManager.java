/*
 * Keeps a comment fragment's visibility in step with the game. bind stores a weak reference to the
 * fragment and subscribes to the game-result and system-status streams, observed on the main
 * thread. Events from either stream show or hide the comments on that one fragment, so the most
 * recent event wins. release must follow bind: it unsubscribes, drops the fragment and clears the
 * singleton, so the next getInstance builds a new manager.
 */
package com.cyvofen.gameshow.controller;

import android.view.View;

import com.cyvofen.gameshow.CommentFragment;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.EchoDataSource;
import com.cyvofen.online.hero_api.SysStatus;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommentVisibilityManager {

    private static volatile CommentVisibilityManager instance;

    /**
     * Weak, so this long-lived singleton does not keep a destroyed fragment alive; every handler
     * checks get() for null before it acts.
     */
    private WeakReference<CommentFragment> fragmentRef;

    private Subscription roundSubscription;
    private Subscription statusSubscription;

    /**
     * Double-checked locking; volatile makes a fully built instance visible to other threads.
     */
    public static CommentVisibilityManager getInstance() {
        if (null == instance) {
            synchronized (CommentVisibilityManager.class) {
                if (null == instance) {
                    instance = new CommentVisibilityManager();
                }
            }
        }
        return instance;
    }

    public void bind(CommentFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        roundSubscription = GameShowDataMgr.getInstance().gameResult()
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
                        handleEcho((EchoDataSource) o);
                    }

                    // A null echo shows the comments and an echo carrying a game result hides
                    // them; a non-null echo without a result changes nothing.
                    void handleEcho(EchoDataSource echo) {
                        if (null != echo) {
                            if (null != echo.getGameResult()) {
                                CommentFragment fragment = fragmentRef.get();
                                if (null != fragment) {
                                    fragment.setCommentVisibility(View.GONE);
                                }
                            }
                        } else {
                            CommentFragment fragment = fragmentRef.get();
                            if (null != fragment) {
                                fragment.setCommentVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        statusSubscription = GameShowDataMgr.getInstance().sysStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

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

            void handleStatus(SysStatus sysStatus) {
                // Only COUNT_DOWN (show) and FATAL (hide) act; every other status leaves
                // visibility as it is.
                if (SysStatus.COUNT_DOWN == sysStatus) {
                    CommentFragment fragment = fragmentRef.get();
                    if (null != fragment) {
                        fragment.setCommentVisibility(View.VISIBLE);
                    }
                } else if (SysStatus.FATAL == sysStatus) {
                    CommentFragment fragment = fragmentRef.get();
                    if (null != fragment) {
                        fragment.setCommentVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void release() {
        if (null != fragmentRef) {
            fragmentRef.clear();
            fragmentRef = null;
        }
        if (null != roundSubscription && !roundSubscription.isUnsubscribed()) {
            roundSubscription.unsubscribe();
        }
        if (null != statusSubscription && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }
        // A caller still holding the old reference keeps a released manager, while getInstance now
        // returns a new one.
        instance = null;
    }
}
