/*
 * Drives a slide-down banner area with two parts: a timed welcome greeting and a server
 * notification bar. showWelcome slides the greeting in and posts a HideTask that slides it out
 * 3000 ms later. fetchNotifications asks NotifyRx for the latest notice, and when the result asks
 * for a popup, showNotification makes the bar appear after the greeting leaves, or at once if no
 * greeting is showing. A click on the bar or on its close button posts a DismissTask that slides
 * the bar away. onFinishInflate must run before any of this, since it binds the child views and
 * builds both animations.
 */
package com.cyvofen.main.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.rx.NotifyRx;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.webview.args.Arguments;
import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.main.fragment.MessageDialogFragment;
import com.cyvofen.online.notify.NotifyResult;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

import rx.g_2;
import rx.Subscription;
import rx.i.c;

public class MainPopdownMessageView extends FrameLayout implements View.OnClickListener {

    private TextView welcomeText;

    private View notificationLayout;

    private TextView titleText;

    /**
     * Both animations are built once in onFinishInflate and shared by the greeting and the bar;
     * each run of a task replaces hideAnimation's listener, so the task that ran last decides
     * which view is set to GONE when the slide ends.
     */
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    private OnNotificationListener listener;
    /**
     * Last result delivered by fetchNotifications; onNotificationClick reads its URL. It stays
     * null until a result arrives, and is null again if a null result is delivered.
     */
    private NotifyResult notifyResult;

    /**
     * Non-null while the emergency dialog is open, so a repeated fetch does not stack a second
     * dialog; the dismiss listener clears it.
     */
    private MessageDialogFragment emergencyDialog;

    /**
     * Holds the view weakly so a queued runnable does not keep a detached view alive; if the view
     * has been collected, run returns without doing anything.
     */
    private static class DismissTask implements Runnable {
        final WeakReference<MainPopdownMessageView> viewRef;

        DismissTask(MainPopdownMessageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final MainPopdownMessageView view = viewRef.get();
            if (view == null) {
                return;
            }

            view.notificationLayout.startAnimation(view.hideAnimation);
            // The listener is attached in the same main-thread step as the start call, so it is in
            // place before the 150 ms slide ends; GONE then removes the bar from layout and from
            // clicks.
            view.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.notificationLayout.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Same weak-reference pattern as DismissTask, but it slides the welcome greeting away instead
     * of the bar.
     */
    private static class HideTask implements Runnable {

        // When set, the notification bar is shown once the welcome text has slid away.
        boolean reshow = false;

        final WeakReference<MainPopdownMessageView> viewRef;

        HideTask(MainPopdownMessageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final MainPopdownMessageView view = viewRef.get();
            if (view == null) {
                return;
            }

            view.welcomeText.startAnimation(view.hideAnimation);
            view.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.welcomeText.setVisibility(GONE);
                    // reshow is read when the animation ends, not when the task is posted, so
                    // showNotification can set it on a task that is already queued.
                    if (reshow) {
                        view.showNotificationView();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private HideTask hideTask;

    private DismissTask dismissTask;

    private Subscription subscription;

    /**
     * This object is what fetchNotifications returns; each result pushes one boolean into it.
     * After completion or an error it is replaced by a new one from c.H(), so the next call
     * returns an object that can still emit.
     */
    private c<Boolean> statusSubject = c.H();

    public MainPopdownMessageView(Context context) {
        super(context);
    }

    public MainPopdownMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainPopdownMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Dismisses the bar first, then opens a web page at notify.url, or at service_url when notify
     * is null. The click is recorded and the listener is told even when no result has arrived.
     */
    private void onNotificationClick() {
        scheduleDismiss();
        if (notifyResult != null) {
            String url = notifyResult.notify!=null ?
                    notifyResult.notify.url : notifyResult.service_url;

            Arguments args = new Arguments();
            Bundle bundle = args.getArguments();
            bundle.putString("title", "通知");
            bundle.putString("default_url", url);
            bundle.putInt("url_strategy", 0);
            BczWebActivity.start(getContext(), args);
        }
        StatsManager.getInstance().recordButtonClick(
                getContext(),
                1,
                "sys_notification_open",
                "feedback",
                "btn_click",
                "b_pop_open_sys_notification");
        if (listener != null) {
            listener.onNotificationClick();
        }
    }

    /**
     * Does nothing when notify is null. Any pending hide is cancelled and, if the greeting is
     * visible, reposted 1000 ms out with reshow set. Example: greeting shown at t=0 with its hide
     * due at 3000; a result at t=500 moves the hide to 1500, and the bar slides in at about 1650.
     */
    private void showNotification(NotifyResult notifyResult) {
        if (notifyResult.notify != null) {

            titleText.setText(notifyResult.notify.title);

            welcomeText.removeCallbacks(hideTask);
            if (welcomeText.getVisibility() == VISIBLE) {
                // Created lazily because the greeting can be visible without showWelcome having
                // created a task.
                if (hideTask == null) {
                    hideTask = new HideTask(this);
                }
                hideTask.reshow = true;
                welcomeText.postDelayed(hideTask, 1000);
            } else {
                showNotificationView();
            }
        }
    }

    private void onCloseClick() {
        scheduleDismiss();

        StatsManager.getInstance().recordButtonClick(
                getContext(),
                1,
                "sys_notification_close",
                "feedback",
                "btn_click",
                "b_pop_close_sys_notification");
    }

    /**
     * Removing any queued task before posting means repeated clicks leave only one dismissal
     * pending; post runs it on a later main-loop pass, not inline.
     */
    private void scheduleDismiss() {
        notificationLayout.removeCallbacks(dismissTask);
        if (dismissTask == null) {
            dismissTask = new DismissTask(this);
        }
        notificationLayout.post(dismissTask);
    }

    private void showNotificationView() {
        // The guard keeps a second popup from restarting the slide-in while the bar is already
        // showing.
        if (notificationLayout.getVisibility() != VISIBLE) {
            notificationLayout.setVisibility(VISIBLE);
            notificationLayout.startAnimation(showAnimation);
        }
    }

    /**
     * Cancels any earlier request so that only the newest result drives the banner; the token is
     * null when there is no current user. The returned object is the statusSubject held at call
     * time; callers keep that one even after the field is replaced.
     */
    public rx.Observable<Boolean> fetchNotifications(final Context context) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        final UserRecord userRecord = ActivityGuard.getInstance().getCurrentUser();
        final String token = userRecord != null ? userRecord.getToken() : null;
        subscription = NotifyRx.fetchLatestNotify(context, token)
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .b(new g_2() {

                    public void handleResult(NotifyResult notifyResult) {
                        MainPopdownMessageView.this.notifyResult = notifyResult;
                        // A null result emits false. An emergency result opens a dialog only when
                        // the context is a FragmentActivity and no dialog is open, then emits
                        // false. Otherwise popup == 1 shows the bar, and true is emitted only when
                        // reddot is exactly 1.
                        if (notifyResult == null) {
                            statusSubject.onNext(false);
                        } else if (notifyResult.emergency != null) {
                            if (context instanceof FragmentActivity && emergencyDialog == null) {
                                final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                                emergencyDialog = MessageDialogFragment.show(fm, notifyResult.emergency.title,
                                        notifyResult.emergency.content, "server_fatal_error");
                                emergencyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        emergencyDialog = null;
                                    }
                                });
                            }

                            statusSubject.onNext(false);
                        } else {
                            if (notifyResult.popup == 1) {
                                showNotification(notifyResult);
                            }
                            statusSubject.onNext(notifyResult.reddot == 1);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        statusSubject.onCompleted();
                        statusSubject = c.H();
                    }

                    @Override
                    public void onError(Throwable e) {
                        statusSubject.onError(e);
                        statusSubject = c.H();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((NotifyResult) o);
                    }
                });

        return statusSubject;
    }

    /**
     * userRecord must be non-null. The greeting includes its display name, slides in, and is
     * hidden after 3000 ms by a fresh HideTask whose reshow is false.
     */
    public void showWelcome(UserRecord userRecord) {
        String message = String.format(Locale.CHINA, "欢迎回来，%s", userRecord.getDisplayName());
        welcomeText.setText(message);

        welcomeText.setVisibility(VISIBLE);
        welcomeText.startAnimation(showAnimation);
        hideTask = new HideTask(this);
        welcomeText.postDelayed(hideTask, 3000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.notification_layout) {
            onNotificationClick();
        } else if (id == R.id.notification_close) {
            onCloseClick();
        }
    }

    /**
     * Removes queued tasks and cancels the request so that nothing touches the views after the
     * view leaves its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        welcomeText.removeCallbacks(hideTask);
        notificationLayout.removeCallbacks(dismissTask);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The greeting gets a rectangle background with 4 dp rounded corners and a 1 dp stroke, both
     * colors taken from theme attributes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        welcomeText = (TextView) findViewById(R.id.welcome_message);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(getContext(), 4));
        gradientDrawable.setColor(ThemeUtil.getThemeColorWithAttr(getContext(), com.cyvofen.gameshow.R.attr.color_welcome_bg));
        gradientDrawable.setStroke(DisplayUtil.dpToPx(getContext(), 1),
                ThemeUtil.getThemeColorWithAttr(getContext(), com.cyvofen.gameshow.R.attr.color_welcome_bg2));
        ViewCompat.setBackground(welcomeText, gradientDrawable);

        notificationLayout = findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);

        int notifyBg = ThemeUtil.getThemeColorWithAttr(getContext(), com.cyvofen.gameshow.R.attr.color_notification_pop_bg);
        // Drop the alpha so the notification background is opaque.
        int r = Color.rgb(Color.red(notifyBg), Color.green(notifyBg), Color.blue(notifyBg));
        notificationLayout.setBackgroundColor(r);
        titleText = (TextView) findViewById(R.id.notification_title);

        findViewById(R.id.notification_close).setOnClickListener(this);

        // Show slides the view from one parent height above down to its resting place; hide does
        // the reverse. Each takes 150 ms.
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(150);

        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
        hideAnimation.setDuration(150);
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setOnNotificationListener(OnNotificationListener listener) {
        this.listener = listener;
    }

    public interface OnNotificationListener {
        void onNotificationClick();
    }
}
