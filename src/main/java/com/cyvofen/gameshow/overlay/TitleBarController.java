/*
 * Keeps a title bar and a sub title bar in step with several game data streams, and opens the
 * revive dialog when a ShowTopicEvent arrives after the revive index has dropped. bind stores weak
 * references to the two bars and subscribes to the revive, living-count, system-status and video
 * streams. Each handler updates shared fields such as count, flag, hintCount and active, then
 * calls refresh, which pushes all of them to whichever bars are still reachable. TopicState
 * carries the last revive index and flag between stream updates and the EventBus handler, which
 * uses them to decide whether a dialog is due. bind must run before any update reaches refresh.
 */
package com.cyvofen.gameshow.overlay;

import com.cyvofen.gameshow.content.ContentFragment;
import com.cyvofen.gameshow.content.SubTitleBar;
import com.cyvofen.gameshow.content.TitleBar;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.model.Config;
import com.cyvofen.gameshow.model.Entity;
import com.cyvofen.gameshow.topic.event.ShowTopicEvent;
import com.cyvofen.gameshow.ui.ReviveDialogFragment;
import com.cyvofen.gameshow.video.VideoManage;
import com.cyvofen.online.hero_api.SysStatus;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.g_2;

public class TitleBarController {

    /**
     * Created lazily by getInstance with double-checked locking; volatile so a thread that sees a
     * non-null value also sees a fully built controller. release sets it back to null.
     */
    private volatile static TitleBarController instance;

    /**
     * Weak references keep this long-lived singleton from holding views or fragments alive;
     * refresh and onEventMainThread skip any that have been collected.
     */
    private WeakReference<TitleBar> titleBarRef;

    private WeakReference<SubTitleBar> subTitleBarRef;

    private WeakReference<ContentFragment> contentFragmentRef;

    /**
     * Passed to TitleBar.update on every refresh and not reassigned anywhere in this class.
     */
    private String titleText = "";

    private Subscription dataSubscription;

    private Subscription hintSubscription;

    private Subscription sysStatusSubscription;

    private Subscription videoSubscription;

    /**
     * Latest value from the living-count stream, handed to SubTitleBar.setUserCount.
     */
    private int hintCount = 0;

    /**
     * Revive index shown in the title bar: seeded by the first config after bind, raised when the
     * index rises, and copied from TopicState.lastValue when the dialog path runs.
     */
    private int count = 0;

    /**
     * Enabled flag from the first config after bind, later overwritten by TopicState.lastFlag when
     * the dialog path runs.
     */
    private boolean flag = true;

    /**
     * False after a START status or any video emission, true after COUNT_DOWN.
     */
    private boolean active = true;

    /**
     * False from bind until the first config has seeded flag and count.
     */
    private boolean initialized = false;

    // Tracks the last revive state to decide whether the revive dialog is due on the next topic.
    private static class TopicState {
        /**
         * Set once the dialog path has run, blocking it until the next reset.
         */
        static volatile boolean loaded = false;

        /**
         * Set by update when the index falls while the flag turns off; only reset clears it, so
         * loaded is what stops the dialog repeating.
         */
        static volatile boolean pendingShow = false;

        /**
         * Starting at MIN_VALUE means the first update can never count as a drop, and any first
         * index passes the rise check in handleConfig.
         */
        static volatile int lastValue = Integer.MIN_VALUE;

        static volatile boolean lastFlag = false;

        /**
         * Marks a dialog as due only when the index falls and the flag goes from true to false in
         * the same step. Example: after (3, true), an update of (2, false) sets pendingShow, while
         * (2, true) or (4, false) would not. The new pair is stored in every case.
         */
        static void update(int newValue, boolean newFlag) {
            if (newValue < lastValue && !newFlag && lastFlag) {
                pendingShow = true;
            }
            lastValue = newValue;
            lastFlag = newFlag;
        }

        /**
         * Restores the starting values so state left from an earlier bind cannot trigger a dialog.
         */
        static void reset() {
            pendingShow = false;
            lastValue = Integer.MIN_VALUE;
            lastFlag = false;
            loaded = false;
        }
    }

    public static TitleBarController getInstance() {
        if (instance == null) {
            synchronized (TitleBarController.class) {
                if (instance == null) {
                    instance = new TitleBarController();
                    // Registered once, when the instance is created, so onEventMainThread receives
                    // ShowTopicEvent posts until release unregisters it.
                    EventBus.getDefault().register(instance);
                }
            }
        }

        return instance;
    }

    public void bind(TitleBar titleBar, SubTitleBar subTitleBarRef) {
        this.titleBarRef = new WeakReference<>(titleBar);
        this.subTitleBarRef = new WeakReference<>(subTitleBarRef);

        // Ending the old chains before subscribing again keeps repeated bind calls from stacking
        // handlers that write the same fields.
        unsubscribeAll();
        TopicState.reset();
        initialized = false;
        dataSubscription = GameShowDataMgr.getInstance().reviveObservable()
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
                           handleConfig((Config) o);
                       }

                       // After a drop, count keeps the old index until a topic event copies the
                       // recorded one in. Just after reset the first config also passes the rise
                       // check, so refresh runs twice. TopicState.update has to come after the
                       // comparison, which needs the previous index.
                       public void handleConfig(Config config) {
                           if (!initialized) {
                               flag = config.enabled;
                               count = config.index;
                               refresh();
                               initialized = true;
                           }
                           if (config.index > TopicState.lastValue) {
                               count = config.index;
                               refresh();
                           }
                           TopicState.update(config.index, config.enabled);
                       }
                });
        hintSubscription = GameShowDataMgr.getInstance().livingCountObservable()
                .a(AndroidSchedulers.mainThread())
                .b(new g_2() {
                       @Override
                       public void onCompleted() { }

                       @Override
                       public void onError(Throwable e) { }

                       @Override
                       public void onNext(Object o) {
                           handleHint((Integer) o);
                       }

                       public void handleHint(Integer hint) {
                           // Stores the living count and redraws both bars.
                           hintCount = hint;
                           refresh();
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

                       // START marks the bar inactive and COUNT_DOWN active; any other status
                       // leaves active unchanged but still redraws.
                       public void handleStatus(SysStatus sysStatus) {
                           switch (sysStatus) {
                               case START:
                                   active = false;
                                   break;
                               case COUNT_DOWN:
                                   active = true;
                                   break;
                               default:
                                   break;
                           }
                           refresh();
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

                           // The video source itself is not read; any emission marks the bar
                           // inactive.
                           public void handleVideo(Entity.VideoSource arg) {
                               active = false;
                               refresh();
                           }
                });
    }


    /**
     * Depends on bind having set titleBarRef and subTitleBarRef; a bar that has been collected is
     * skipped, not recreated.
     */
    private void refresh() {
        TitleBar titleBar = titleBarRef.get();
        if (titleBar != null) {
            titleBar.update(titleText, ShareInfoLoader.getKey(), active, flag, count);
        }

        SubTitleBar subTitleBar = subTitleBarRef.get();
        if (subTitleBar != null) {
            subTitleBar.setUserCount(hintCount);
        }
    }

    /**
     * Ends the streams and EventBus delivery and nulls instance, so the next getInstance builds
     * and registers a fresh controller.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        unsubscribeAll();
        if (titleBarRef != null) {
            titleBarRef.clear();
            titleBarRef = null;
        }

        instance = null;
    }

    /**
     * The null checks cover calls made before any subscription exists; chains that have already
     * ended are skipped.
     */
    private void unsubscribeAll() {
        if (this.dataSubscription != null && !this.dataSubscription.isUnsubscribed()) {
            this.dataSubscription.unsubscribe();
        }
        if (this.hintSubscription != null && !this.hintSubscription.isUnsubscribed()) {
            this.hintSubscription.unsubscribe();
        }
        if (this.sysStatusSubscription != null && !this.sysStatusSubscription.isUnsubscribed()) {
            this.sysStatusSubscription.unsubscribe();
        }
        if (this.videoSubscription != null && !this.videoSubscription.isUnsubscribed()) {
            this.videoSubscription.unsubscribe();
        }
    }

    /**
     * Must be called before a dialog can be shown, since onEventMainThread reads this reference.
     */
    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragmentRef = new WeakReference<>(contentFragment);
    }

    /**
     * Runs only when a drop is pending, the event asks to show, the path has not run since the
     * last reset and the data manager does not report late. Count and flag are taken from
     * TopicState first so the bar matches the dialog. loaded is set even when the fragment is
     * gone, so a missed dialog is not retried.
     */
    public void onEventMainThread(ShowTopicEvent event) {
        boolean show = event.show;

        if (TopicState.pendingShow && show && !TopicState.loaded && !GameShowDataMgr.getInstance().isLate()) {
            count = TopicState.lastValue;
            flag = TopicState.lastFlag;
            refresh();

            ContentFragment contentFragment = contentFragmentRef.get();
            if (contentFragment != null) {
                showDialog(contentFragment);
            }
            TopicState.loaded = true;
        }

    }

    private void showDialog(ContentFragment contentFragment) {
        ReviveDialogFragment.show(contentFragment.getChildFragmentManager());
    }

}
