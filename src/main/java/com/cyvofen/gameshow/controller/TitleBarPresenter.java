/*
 * Keeps a title bar and sub title bar in step with the live game. bind subscribes, on the main
 * thread, to four streams: the revive, living-count and system-status streams of GameShowDataMgr,
 * and the video stream of VideoPlaybackManager. Each event updates cached fields and calls
 * updateBars, which pushes them to whichever views are still reachable. A revive event whose count
 * drops while the usable flag turns off is only recorded in ShowState, and it is shown together
 * with the revive dialog when a timed-out topic state event arrives over the event bus.
 * setContentFragment must be called before such an event, because the handler reads fragmentRef.
 */
package com.cyvofen.gameshow.controller;

import com.cyvofen.gameshow.content.ContentFragment;
import com.cyvofen.gameshow.content.SubTitleBar;
import com.cyvofen.gameshow.content.TitleBar;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.Entity;
import com.cyvofen.gameshow.model.ReviveState;
import com.cyvofen.gameshow.topic.TopicFragment;
import com.cyvofen.gameshow.ui.ReviveDialog;
import com.cyvofen.gameshow.video.VideoPlaybackManager;
import com.cyvofen.online.hero_api.SysStatus;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * Title bar presenter.
 */
public class TitleBarPresenter {

    /**
     * The single shared instance. It is volatile so that the double-checked creation in
     * getInstance sees a fully built object.
     */
    private volatile static TitleBarPresenter instance = null;

    /**
     * The views are held weakly so that the long-lived singleton does not keep them alive, and
     * updateBars skips any view that has been collected.
     */
    private WeakReference<TitleBar> titleBarRef;

    private WeakReference<SubTitleBar> subTitleBarRef;

    private WeakReference<ContentFragment> fragmentRef;

    private Subscription stateSubscription;

    private Subscription scoreSubscription;

    private Subscription statusSubscription;

    private Subscription videoSubscription;

    /**
     * This is cached display state that updateBars pushes as a whole: each stream handler changes
     * one part and then redraws everything.
     */
    private String title = "";

    private int progress = 0;

    private int score = 0;

    /**
     * Holds the usable flag from the revive state.
     */
    private boolean bonusFlag = true;

    /**
     * Set by COUNT_DOWN and cleared by START or by any video playback event.
     */
    private boolean countingDown = true;

    /**
     * Set after the first revive event so that only that event seeds bonusFlag and score straight
     * from the server; each bind resets it.
     */
    private boolean initialized = false;

    public static TitleBarPresenter getInstance() {
        if (instance == null) {
            synchronized (TitleBarPresenter.class) {
                if (instance == null) {
                    instance = new TitleBarPresenter();
                    // Registered once, right after creation, so that onEventMainThread receives
                    // topic state events; release unregisters it.
                    de.greenrobot.event.EventBus.getDefault().register(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Static record of the last revive count and usable flag, of whether a qualifying drop was
     * seen (triggered), and of whether it has been presented (shown).
     */
    private static class ShowState {
        static volatile boolean shown = false;
        static volatile boolean triggered = false;
        /**
         * Integer.MIN_VALUE means no value has been seen yet, so the first count always compares
         * as an increase in the revive handler.
         */
        static volatile int lastValue = Integer.MIN_VALUE;
        static volatile boolean lastFlag = false;

        static void reset() {
            triggered = false;
            lastValue = Integer.MIN_VALUE;
            lastFlag = false;
            shown = false;
        }

        static void update(int value, boolean flag) {
            // Triggers only when the count falls and the flag goes from true to false in the same
            // event, for example lastValue 2 and lastFlag true followed by value 1 and flag false.
            // The first event never triggers, and triggered stays set until reset.
            if (value < lastValue && !flag && lastFlag) {
                triggered = true;
            }
            lastValue = value;
            lastFlag = flag;
        }
    }

    private void showContentDialog(ContentFragment contentFragment) {
        ReviveDialog.showDialog(contentFragment.getChildFragmentManager());
    }

    private void updateBars() {
        final TitleBar titleBar = titleBarRef.get();
        if (titleBar != null) {
            titleBar.setState(title, ShareInfoFetcher.getShareKey(), countingDown, bonusFlag, score);
        }

        final SubTitleBar subTitleBar = subTitleBarRef.get();
        if (subTitleBar != null) {
            subTitleBar.setUserCount(progress);
        }
    }

    private void unsubscribeAll() {
        if (stateSubscription != null && !stateSubscription.isUnsubscribed()) {
            stateSubscription.unsubscribe();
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

    public void setContentFragment(ContentFragment contentFragment) {
        fragmentRef = new WeakReference<>(contentFragment);
    }

    public void bind(TitleBar titleBar, SubTitleBar subTitleBar) {
        titleBarRef = new WeakReference<>(titleBar);
        subTitleBarRef = new WeakReference<>(subTitleBar);

        // Previous subscriptions and ShowState history are cleared before subscribing, so a rebind
        // starts fresh.
        unsubscribeAll();
        ShowState.reset();
        initialized = false;

        stateSubscription = GameShowDataMgr.getInstance().revive().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ReviveState>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ReviveState state) {
                if (!initialized) {
                    // use server value for the first time
                    bonusFlag = state.usable;
                    score = state.count;
                    updateBars();
                    initialized = true;
                }

                // This compares against the previous count, before ShowState.update below. For
                // example, previous 1 and new 3 redraws with 3, while previous 3 and new 1 leaves
                // 3 on screen.
                if (state.count > ShowState.lastValue) {
                    // an increase is shown at once, a decrease waits for the topic state event
                    score = state.count;
                    updateBars();
                }

                // Must run after the comparison above: it stores this count as the baseline for
                // the next event and may set triggered.
                ShowState.update(state.count, state.usable);
            }
        });

        scoreSubscription = GameShowDataMgr.getInstance().livingCount().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer progress) {
                // The living count is shown on the sub title bar as its user count.
                TitleBarPresenter.this.progress = progress;
                updateBars();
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
                // Only COUNT_DOWN and START change countingDown, but every status still causes a
                // redraw.
                switch (status) {
                    case COUNT_DOWN:
                        countingDown = true;
                        break;
                    case START:
                        countingDown = false;
                        break;
                    default:
                        break;
                }
                updateBars();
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
                // Any playback item ends countdown mode, even if no START status has arrived.
                countingDown = false;
                updateBars();
            }
        });
    }

    public void release() {
        unsubscribeAll();

        if (titleBarRef != null) {
            titleBarRef.clear();
            titleBarRef = null;
        }

        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Clearing the instance lets the next getInstance create and register a new presenter.
        instance = null;
    }

    /**
     * Handle topic state event.
     *
     * @param event Topic's data wrapper.
     */
    @SuppressWarnings("unused") // eventbus
    public void onEventMainThread(TopicFragment.TopicStateEvent event) {
        boolean timedOut = event.timedOut;

        // The held-back drop is applied only once per bind, and only if a drop was recorded, the
        // topic timed out, the dialog has not been shown and isLate returns false.
        if (ShowState.triggered && timedOut && !ShowState.shown && !GameShowDataMgr.getInstance().isLate()) {
            // Shows the stored count and flag from the last revive event, which were held back
            // when the count dropped.
            score = ShowState.lastValue;
            bonusFlag = ShowState.lastFlag;
            updateBars();

            ContentFragment contentFragment = fragmentRef.get();
            if (contentFragment != null) {
                showContentDialog(contentFragment);
            }

            // Set even if the fragment is gone, so the dialog is not tried again for this drop
            // until bind resets ShowState.
            ShowState.shown = true;
        }
    }
}
