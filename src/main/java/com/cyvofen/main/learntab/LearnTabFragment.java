/*
 * Drives the main learn tab. A bitmask of lifecycle flags gates every refresh, so work that reads
 * book, user and study-plan state from ActivityGuard runs only once the fragment is both resumed
 * and prepared. onLearnPrepared marks the data ready, starts a learn-record sync and prepares the
 * schedule. Its result triggers refreshLearnData, which loads the avatar, checks offline
 * resources, picks the card and button state from the daily progress counts, and loads check-in
 * days into the calendar. A two-page pager shows either the info view or the congratulation view
 * on page 0 and the calendar on page 1. Rx subscriptions live in one CompositeSubscription that
 * onDestroyView cancels, and presenter callbacks route user actions to activities and dialogs.
 */
package com.cyvofen.main.learntab;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.dataset.models.OfflineStateRecord;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.store.OfflineStateStore;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.debug.DebugConfig;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.stats.params.StatsParams;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.StoreEntryJumper;
import com.cyvofen.client.business.util.TempStatus;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.util.TimeUtil;
import com.cyvofen.client.business.util.ViewPagerAdapter;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.wordtesting.activity.AutoPopActivity;
import com.cyvofen.main.activity.BindDialogActivity;
import com.cyvofen.main.activity.DanceActivity;
import com.cyvofen.main.activity.GuideOverlay;
import com.cyvofen.main.activity.HighlightOverlay;
import com.cyvofen.main.activity.MainTabActivity;
import com.cyvofen.main.activity.PrepareLearningActivity;
import com.cyvofen.main.activity.schedule.schedulemanagement.ScheduleManagementActivity;
import com.cyvofen.main.activity.ShowOffActivity;
import com.cyvofen.main.activity.daka.DakaActivity;
import com.cyvofen.main.activity.lookup.LookupWordActivity;
import com.cyvofen.main.provider.CheckInDayProvider;
import com.cyvofen.main.checkin.CheckInObservables;
import com.cyvofen.main.customview.calendar.CalendarView;
import com.cyvofen.main.fragment.PraiseSelectDialogFragment;
import com.cyvofen.main.fragment.RemindStudyDialogFragment;
import com.cyvofen.main.learntab.view.ButtonArea;
import com.cyvofen.main.learntab.view.GratulationView;
import com.cyvofen.main.learntab.view.LearnInfoView;
import com.cyvofen.main.utils.ImageCache;
import com.cyvofen.main.study.ModeSettings;
import com.cyvofen.main.offline.OfflineDownloadConfig;
import com.cyvofen.main.offline.OfflineDownloadManager;
import com.cyvofen.main.offline.ResourceManager;
import com.cyvofen.main.rx.BookAdObservables;
import com.cyvofen.main.rx.ReminderObservables;
import com.cyvofen.main.rx.SchedulePrepareObservables;
import com.cyvofen.main.utils.DialogTracker;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.main.utils.ModeFlags;
import com.cyvofen.main.utils.SubscriptionHelper;
import com.cyvofen.main.wordlist.activity.WordListActivity;
import com.cyvofen.study.plan.DailyProgress;
import com.cyvofen.study.plan.StudyPlan;
import com.google.gson.Gson;
import com.veldetro.andriod.card.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the three view presenter interfaces, so ButtonArea, GratulationView and LearnInfoView
 * call back into this fragment rather than holding their own logic. The fragment is also the click
 * listener for the avatar region and the search entry.
 */
public class LearnTabFragment extends Fragment implements View.OnClickListener, ButtonArea.ButtonAreaPresenter, GratulationView.GratulationViewPresenter, LearnInfoView.LearnInfoPresenter {

    /**
     * Keys passed to dialogTracker.track, one for each kind of dialog this fragment can show. In
     * the shown code they serve only as tracking keys.
     */
    private static final int DIALOG_NO_NETWORK = 1;
    private static final int DIALOG_MOBILE_NETWORK = 2;
    private static final int DIALOG_CONFIRM_DOWNLOAD = 3;
    private static final int DIALOG_WANT_MORE = 4;

    public static final String TAG = "LearnTabFragment";

    /**
     * Formatted with today's date string, so there is one preference key per day. Once a day's key
     * is true, the show-off screen is not opened automatically again that day.
     */
    public static final String KEY_AUTO_JUMP = "key_auto_jump_%s";

    /**
     * Bundle key for the saved flags. onSaveInstanceState writes it and onCreateView reads it
     * back.
     */
    private static final String KEY_LIFE_CYCLE_FLAG = "life_cycle_flag";

    /**
     * Bits of lifeCycleFlags. PREPARED is set in onLearnPrepared. RESUMED is set in onResume and
     * cleared in onPause and onDestroyView. RED_DOT follows setUploadPending and scrolling.
     * SKIP_RESUME is only read and cleared in onResume: when it is set, that one onResume leaves
     * RESUMED unchanged. Only PREPARED survives a save and restore.
     */
    private static final int FLAG_PREPARED = 0x01;
    private static final int FLAG_RESUMED = 0x02;
    private static final int FLAG_RED_DOT = 0x04;
    private static final int FLAG_SKIP_RESUME = 0x08;

    /**
     * Most refreshes need both PREPARED and RESUMED. For example, flags 0x01 (prepared but paused)
     * make refreshLearnData, refreshBookInfo and syncLearnRecords return at once; 0x03 lets them
     * run.
     */
    private int lifeCycleFlags;//生命周期标识
    /**
     * Bound to the main looper. In the shown code it is referenced only in onDestroyView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private AudioPlayer audioPlayer;
    private CompositeSubscription subscriptions;
    /**
     * Each long-running request keeps its own handle so it can be removed from subscriptions
     * before it is replaced. A repeated refresh then cancels the older request instead of stacking
     * a second subscriber on the same views.
     */
    private Subscription checkInSubscription, syncSubscription, offlineStatusSubscription, bookAdSubscription;
    private View dotsView;
    private ImageView userImage;
    private ImageView userImageRedDot;
    private ImageView uploadImage;
    private TextView uploadTip;
    private ViewPager leftSwitcher;
    private TextView roundTitle;

    private LearnInfoView learnInfoView;
    private GratulationView gratulationView;
    private View leftView;
    private ViewGroup calendarContainer;
    private CalendarView calendarView;
    /**
     * Latest check-in days, sorted in descending order. Kept so that a failed reload can still
     * redraw the calendar with the last known days.
     */
    private List<Integer> checkInDays;
    private boolean firstCheckInLoad = true;
    /**
     * Once the user accepts the download prompt, later download requests on this fragment instance
     * start at once without asking again.
     */
    private boolean offlineDownloadConfirmed;

    private ButtonArea buttonArea;
    private DialogTracker dialogTracker = new DialogTracker();
    private LoadingDialog loadingDialog;
    private PraiseSelectDialogFragment praiseDialog;
    private RemindStudyDialogFragment remindDialog;
    private Subscription scheduleSubscription;

    /**
     * updateLearnCard shows the real learning state only when this is true and daily progress
     * exists; otherwise it shows the loading state. It is set by the schedule preparation started
     * in onLearnPrepared.
     */
    private boolean schedulePrepared = false;

    /**
     * One-shot runnable posted after the progress animation ends. The pending field belongs to
     * this single instance, so the vocabulary-test check and the guide overlays happen on the
     * first effective run only; later posts do nothing.
     */
    private Runnable guideRunnable = new Runnable() {

        private boolean pending = true;

        @Override
        public void run() {
            // Returns before pending is touched, so a run while the fragment is detached does not
            // use up the one shot.
            if (getActivity() == null)
                return;

            if (pending) {
                pending = false;
                maybeShowVocabTest();

                // The overlays are drawn over the window's decor view, which is null when there is
                // no activity. The highlight step casts the host to MainTabActivity to reach its
                // tab bar.
                ViewGroup rootView = getDecorView2();
                if (rootView != null) {
                    GuideOverlay.show(getDecorView2(), learnInfoView.getDaylyView(), buttonArea.getStartStudyButton());
                    HighlightOverlay.show(rootView, ((MainTabActivity) getActivity()).getTabBar());
                }
            }
        }
    };

    /**
     * In-memory guard that works alongside the daily preference key. Within one fragment instance
     * the show-off screen is auto-opened at most once, even if the preference is reset.
     */
    private boolean showOffJumped = false;

    /**
     * Both bits are needed. For example, flags 0x04 (dot pending, paused) keep the dot invisible,
     * while 0x06 shows it. Because of this, onResume's refresh can reveal a dot that was requested
     * while the fragment was paused.
     */
    private void updateRedDotVisibility() {
        if ((lifeCycleFlags & FLAG_RED_DOT) > 0 && (lifeCycleFlags & FLAG_RESUMED) > 0) {
            userImageRedDot.setVisibility(View.VISIBLE);
        } else {
            userImageRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no current book the ad slot is cleared. Otherwise the ad for the book id is fetched and
     * delivered on the main thread. An error also clears the slot, so a stale ad for a previous
     * book is not left showing.
     */
    private void refreshBookInfo() {
        if ((lifeCycleFlags & FLAG_RESUMED) != 0 && (lifeCycleFlags & FLAG_PREPARED) != 0) {
            BookRecord bookRecord = ActivityGuard.getInstance().getCurrentBook();
            if (null == bookRecord) {
                learnInfoView.setBookInfo(null);
                return;
            }

            final Subscriber<BookAdObservables.BookAdInfo> subscriber = new Subscriber<BookAdObservables.BookAdInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger2.info(TAG, "", e);
                    learnInfoView.setBookInfo(null);
                }

                @Override
                public void onNext(BookAdObservables.BookAdInfo daily_ad) {
                    Logger2.info(TAG, "%s", new Gson().toJson(daily_ad));
                    learnInfoView.setBookInfo(daily_ad);
                }
            };

            // The previous ad request is removed (and so cancelled) before the new one is stored.
            // Only the response for the latest book updates the view.
            subscriptions.remove(bookAdSubscription);
            bookAdSubscription = BookAdObservables.getBookAd(bookRecord.bookId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            subscriptions.add(bookAdSubscription);
        }
    }

    private void showOffOncePerDay() {
        // For example, the key becomes "key_auto_jump_" followed by today's date string, so each
        // new day starts with no key set.
        String keyAutoJump = String.format(Locale.getDefault(), KEY_AUTO_JUMP, TimeUtil.getTodayDateString());

        // The preference is written before the screen is opened, so the day counts as used even if
        // openShowOff finds no book or progress and opens nothing.
        if (!PrefReader.getBoolean(getContext(), keyAutoJump) && !showOffJumped) {
            PrefReader.setBoolean(getContext(), keyAutoJump, true);
            openShowOff();
            showOffJumped = true;
        }
    }

    /**
     * Needs both the current book and today's daily progress. If either is missing, nothing
     * happens. The round passed to the screen comes from the progress.
     */
    private void openShowOff() {
        BookRecord book = ActivityGuard.getInstance().getCurrentBook();
        DailyProgress progress =
                ActivityGuard.getInstance().getStudyPlan().getDailyProgress();
        if (progress != null && book != null) {
            ShowOffActivity.start(getActivity(), book.bookName, book.wordCount, progress.getRound(), book.bookId);
        }
    }

    /**
     * Caches the header views used by the refresh code. The avatar click region and the search
     * entry both route to onClick, which tells them apart by view id.
     */
    private void bindViews(View root) {
        this.dotsView = root.findViewById(R.id.dots);
        this.userImage = (ImageView) root.findViewById(R.id.user_image);
        View userRegion = root.findViewById(R.id.user_image_click_region);
        userRegion.setOnClickListener(this);

        this.userImageRedDot = (ImageView) root.findViewById(R.id.user_image_red_dot);
        this.uploadImage = (ImageView) root.findViewById(R.id.upload);
        this.uploadTip = (TextView) root.findViewById(R.id.upload_tip);
        View searchWord = root.findViewById(R.id.search_word);
        searchWord.setOnClickListener(this);
        this.roundTitle = (TextView) root.findViewById(R.id.round_title);
    }

    /**
     * Builds a two-page pager. Page 0 is whatever leftView holds at the moment and page 1 is the
     * calendar. The adapter reads the fields on every call, so setLeftView plus
     * notifyDataSetChanged is enough to swap page 0. The calendar is styled here, and both left
     * views are created with this fragment as their presenter.
     */
    private void setupPager(View root, LayoutInflater inflater) {
        FragmentActivity activity = getActivity();

        leftSwitcher = (ViewPager) root.findViewById(R.id.left_switcher);

        ViewPagerAdapter adapter = new ViewPagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            protected View getView(View convertView, int position) {
                if (position > 0) {
                    return calendarContainer;
                } else {
                    return leftView;
                }
            }
        };
        leftSwitcher.setAdapter(adapter);
        leftSwitcher.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records a stats event only when the calendar page is selected, and only while
                // attached, since sending needs an activity.
                if (position == 1) {
                    if (getActivity() != null) {
                        StatsManager.getInstance().newBuilder(
                                1, "main_study_calendar_select",
                                "main_study", "count").putValue(
                                "count", 1).putValue(
                                "count_id", "c_main_tab_select_calendar").setListener(
                                StatsParams.getMerger()).send(getActivity());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CirclePageIndicator indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        indicator.setViewPager(leftSwitcher);

        // pager background.
        {
            // Rounded rectangle with a 20dp corner radius, filled with the theme's main window
            // background colour and set behind the whole pager.
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(DisplayUtil.dpToPx(activity, 20.0F));
            background.setColor(ThemeUtil.getThemeColorWithAttr(activity, com.cyvofen.gameshow.R.attr.color_main_window_bg));
            com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(leftSwitcher, background);
        }

        int calColor;
        // Inflated with the pager as the parent for layout parameters but not attached to it
        // (false). The adapter attaches the view when page 1 is requested.
        calendarContainer = (ViewGroup) inflater.inflate(R.layout.maintab_calendar, leftSwitcher, false);
        calendarView = (CalendarView) calendarContainer.findViewById(R.id.left_calendar);
        calendarView.setAnimationEnable(false);

        // Pixel sizes converted from dp once for the badge and day-cell metrics. The 20dp value is
        // used for both width and height of a day cell.
        final int badgeRadius = DisplayUtil.dpToPx(activity, 8.0F);
        final int badgeTopMargin = DisplayUtil.dpToPx(activity, 5.0F);
        final int overflowDaySize = DisplayUtil.dpToPx(activity, 20.0F);

        calendarView.setOverflowDaySelectedTextColor(Color.TRANSPARENT);
        calendarView.setOverflowDaySelectedBackgroundColor(Color.red(0xFF));
        calendarView.setTitleTextSize(getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.T4));
        calColor = getResources().getColor(com.cyvofen.gameshow.R.color.main_blue);//calendar color.
        calendarView.setMonthTextColor(calColor);
        calendarView.setWeekTitleTextSize(getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.T2));
        calendarView.setWeekTitleTextColor(ThemeUtil.getThemeColorWithAttr(activity, com.cyvofen.gameshow.R.attr.color_main_text2));
        calendarView.setBadgeMetrics(badgeRadius, badgeTopMargin);
        calendarView.setDayCellSize(overflowDaySize, overflowDaySize);
        calendarView.setDaySelectedBackgroundColor(getResources().getColor(com.cyvofen.gameshow.R.color.main_blue));
        calendarView.setDayTextSize(getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.T2));
        calendarView.setDayTextColor(ThemeUtil.getThemeColorWithAttr(activity, com.cyvofen.gameshow.R.attr.color_main_text2));
        calendarView.setDayPadding(DisplayUtil.dpToPx(activity, 3.0F), DisplayUtil.dpToPx(activity, 3.0F));
        calendarView.setOverflowDayTextColor(Color.TRANSPARENT);
        calendarView.setWeekendsDayTextColor(ThemeUtil.getThemeColorWithAttr(
                activity, com.cyvofen.gameshow.R.attr.color_main_text2));

        learnInfoView = new LearnInfoView(getContext());
        learnInfoView.setPresenter(this);

        gratulationView = new GratulationView(getContext());
        gratulationView.setPresenter(this);

        // learnInfoView is page 0 at startup. updateLearnCard may later swap in gratulationView.
        setLeftView(learnInfoView);
    }

    private void showOfflineStatus(OfflineDownloadManager.OfflineStatus status) {
        // The progress ratio is read from the manager rather than from the status object, and it
        // is shown together with the status.
        float ratio = OfflineDownloadManager.getInstance().getProgress();
        Logger2.info(TAG, "updateOfflineStatus %s", status.toString());
        // A toast appears only when the status carries a non-empty message. The info view is
        // updated in either case.
        if (!TextUtils.isEmpty(status.message)) {
            Toast.makeText(getActivity(), status.message, Toast.LENGTH_SHORT).show();
        }
        learnInfoView.updateOfflineStatus(status, ratio);
    }

    /**
     * Raises today's new-word target by up to wantMoreCount. For example, if 20 words were learned
     * today, 10 remain and the request is 25, then wantTodayCount is min(10, 25) + 20 = 30. With a
     * plan of 20 per day, moreCount is 10. Returns silently when there is no offline state. The
     * current book must be non-null here.
     */
    private void updateWantMore(int wantMoreCount) {
        OfflineStateRecord offlineState = ActivityGuard.getInstance().getOfflineState();
        if (null == offlineState) {
            return;
        }

        int todayNewLearnedCount = LearnRecordManager.getInstance().getTodayNewLearnedCount();//今日已新学
        int dayNewCount = ActivityGuard.getInstance().getCurrentBook().dailyCount;//计划新学

        int remainCount = LearnRecordManager.getInstance().getRemainCount();//剩余

        int wantTodayCount = Math.min(remainCount, wantMoreCount) + todayNewLearnedCount;
        int moreCount = wantTodayCount - dayNewCount;

        Logger2.debug(TAG, "wantMore compute: " +
                "今日已新学 " + todayNewLearnedCount
                + ", 计划新学 " + dayNewCount
                + ", 想要今天新学 " + wantTodayCount
                + ", 剩余 " + remainCount
                + ", 实际加量个数 " + moreCount);

        // The new target is written in three places: ActivityGuard, the persisted offline state,
        // and the study plan for the current mode.
        ActivityGuard.getInstance().setTodayNewCount(wantTodayCount);

        offlineState.wantMoreCount = moreCount;
        OfflineStateStore.save(getActivity(), offlineState);

        StudyPlan studyProgress = ActivityGuard.getInstance().getStudyPlan();

        studyProgress.updateTodayNewCount(wantTodayCount, ModeSettings.getCurrentMode());
        // Clearing daily progress makes updateLearnCard fall to its loading branch until progress
        // is rebuilt. onLearnPrepared then re-runs the prepare pipeline, and study starts right
        // away.
        studyProgress.setDailyProgress(null);
        onLearnPrepared();
        startRecitation();
    }

    /**
     * Ignores null and the view already shown. The old view is removed from its parent first,
     * because a view can have only one parent and the pager reattaches the new one.
     * notifyDataSetChanged then makes the adapter ask again for page 0. Example: learnInfoView is
     * detached and gratulationView becomes page 0.
     */
    private void setLeftView(View leftView) {
        if (leftView != null && this.leftView != leftView) {

            if (this.leftView != null) {
                ViewGroup parent = (ViewGroup) this.leftView.getParent();
                if (null != parent) {
                    parent.removeView(this.leftView);
                }
            }

            this.leftView = leftView;
            leftSwitcher.getAdapter().notifyDataSetChanged();
        }
    }

    private void setRoundTitle(int round) {
        // The formatted title must be at least three characters long, because the first three
        // characters are made bold.
        String titleStr = getResources().getString(R.string.learn_tab_header_round_title, round);
        SpannableString titleSpan = new SpannableString(titleStr);
        titleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        roundTitle.setVisibility(View.VISIBLE);
        roundTitle.setText(titleSpan);
    }

    private void bindButtonArea(View root) {
        buttonArea = (ButtonArea) root.findViewById(R.id.button_area);
        buttonArea.setPresenter(this);
    }

    /**
     * Runs on the io scheduler. It checks resources, clears the image cache, and asks the download
     * manager to check a book only when the stored offline book id differs from the expected one.
     * The result is ignored. The subscription is kept in subscriptions so onDestroyView can cancel
     * it.
     */
    private void checkOfflineResource(final int expectedBookId) {
        Logger2.debug(TAG, "checkResource " + expectedBookId);

        Observable<Boolean> checkResourceObservable = Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {

                ResourceManager.getInstance().checkResources();// 检查资源
                ImageCache.clearCache();// 清理缓存

                int offlineBookId = OfflineDownloadManager.getInstance().getOfflineBookId();
                if (offlineBookId != expectedBookId) {// do check offline status
                    OfflineDownloadManager.getInstance().checkBook(getActivity(), expectedBookId);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io());

        subscriptions.add(checkResourceObservable.subscribe());
    }

    private void setGrayStatusBar() {
        // Colours the status bar only when the host is MainTabActivity; other hosts are left
        // unchanged.
        if (getActivity() instanceof MainTabActivity) {
            ((MainTabActivity) getActivity()).setStatusBarColor(getResources().getColor(com.cyvofen.gameshow.R.color.main_gray_bg));
        }
    }

    /**
     * Returns null when detached, which is why the guide runnable checks the result before showing
     * overlays.
     */
    private ViewGroup getDecorView2() {
        return getActivity() != null ? (ViewGroup) getActivity().getWindow().getDecorView() : null;
    }

    /**
     * Three cases. On 2G, 3G or 4G, if mobile download is not allowed, a dialog the user cannot
     * dismiss asks first, and only the positive button goes on to confirmOfflineDownload. On Wi-Fi
     * the flow goes straight to confirmOfflineDownload. Every other network type gets an
     * information dialog only, and no download starts.
     */
    private void checkNetworkForOffline() {
        int netStatus = NetworkUtil.getNetworkType(getActivity());
        Logger2.debug(TAG, "checkMobileOfflineDownloadEnabled " + netStatus);

        if (netStatus == NetworkUtil.TYPE_2G
                || netStatus == NetworkUtil.TYPE_3G
                || netStatus == NetworkUtil.TYPE_4G) {

            if (!OfflineDownloadConfig.getInstance().isMobileDownloadAllowed()) {

                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                confirmOfflineDownload();
                                break;
                            default:
                                break;
                        }
                    }
                };

                Dialog dialog = new CommonDialog.AlertDialogBuilder(getActivity())
                        .setMessage(R.string.main_alert_message_download_problem)
                        .setPositiveButton(R.string.main_alert_positive_wealthy, buttonListener)
                        .setNegativeButton(R.string.main_alert_negative_giveup, buttonListener)
                        .setCancelable(false)
                        .create();
                // Not cancelable, so back and outside touches do nothing and the user has to pick
                // one of the two buttons.
                dialog.setCancelable(false);
                dialog.show();
                dialogTracker.track(DIALOG_MOBILE_NETWORK, dialog);

            } else {
                confirmOfflineDownload();
            }

        } else if (netStatus == NetworkUtil.TYPE_WIFI) {
            confirmOfflineDownload();
        } else {
            Dialog dialog = new CommonDialog.AlertDialogBuilder(getActivity())
                    .setTitle(R.string.attention)
                    .setMessage("检测不到网络，请联网后重试")
                    .setPositiveButton(R.string.main_alert_positive_confirm, null)
                    .setCancelable(true)
                    .create();
            dialog.show();
            dialogTracker.track(DIALOG_NO_NETWORK, dialog);
        }
    }

    /**
     * Second gate before downloading. The first time it shows a confirmation. Accepting sets
     * offlineDownloadConfirmed before starting, so later calls on this instance skip the dialog.
     * The current user must exist, because the message is built from the user record.
     */
    private void confirmOfflineDownload() {
        Logger2.debug(TAG, "confirmOfflineDownload " + offlineDownloadConfirmed);

        if (offlineDownloadConfirmed) {
            OfflineDownloadManager.getInstance().startDownload();
        } else {

            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            offlineDownloadConfirmed = true;
                            OfflineDownloadManager.getInstance().startDownload();
                            break;
                        default:
                            break;
                    }
                }
            };

            UserRecord userRecord = ActivityGuard.getInstance().getCurrentUser();
            Dialog dialog = new CommonDialog.AlertDialogBuilder(getActivity())
                    .setMessage(getString(R.string.main_offline_download_tip, userRecord.getVerboseSex()))
                    .setPositiveButton(R.string.main_alert_positive_confirm, buttonListener)
                    .setNegativeButton(R.string.main_alert_negative_giveup, buttonListener)
                    .create();
            dialog.show();
            dialogTracker.track(DIALOG_CONFIRM_DOWNLOAD, dialog);
        }
    }

    private void openDaka() {
        // Opens only after the login check passes. Otherwise DialogUtils handles the not-logged-in
        // case.
        if (DialogUtils.checkLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), DakaActivity.class);
            intent.putExtra("portrait_mode", true);
            startActivity(intent);
        }
    }

    private void openDance() {
        startActivity(new Intent(getActivity(), DanceActivity.class));
    }

    /**
     * Does nothing without a current user. The positive button uses the debug count when the debug
     * config is enabled, otherwise 25, and passes it to updateWantMore. The negative button has no
     * listener and just closes the dialog.
     */
    private void showWantMoreDialog() {
        UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        if (null == user) {
            return;
        }

        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (DebugConfig.getsIntance().enable) {
                            updateWantMore(DebugConfig.getsIntance().wantMoreCount);
                        } else {
                            updateWantMore(25);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        Dialog dialog = new CommonDialog.AlertDialogBuilder(getActivity())
                .setTitle(R.string.attention)
                .setMessage(getString(R.string.main_want_more_message))
                .setPositiveButton("废话!给爷再来25", buttonListener)
                .setNegativeButton("算了", null)
                .create();
        dialog.show();
        dialogTracker.track(DIALOG_WANT_MORE, dialog);
    }

    /**
     * Entry point for a full refresh, gated on both flags. The sync starts even without a user.
     * The avatar, resource check, card, calendar and red dot are refreshed only when a current
     * user exists.
     */
    private void refreshLearnData() {
        if ((lifeCycleFlags & FLAG_RESUMED) == 0 || (lifeCycleFlags & FLAG_PREPARED) == 0) {

            return;
        }

        syncLearnRecords();

        UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        if (null != user) {

            PicassoUtil.loadAccountUserImage(getActivity(), user.getImage(), userImage, com.cyvofen.gameshow.R.drawable.defaultavatarsmall_normal_default);

            checkOfflineResource(ActivityGuard.getInstance().getCurrentBookId());

            updateLearnCard();

            loadCheckInDays();

            updateRedDotVisibility();
        }
    }

    /**
     * Chooses the tab's state from the record counts and today's progress. The branches are tried
     * in order and the first match wins. If none match, for example round 1 with 10 words
     * remaining, 5 reviews due and no new words pending, the views keep their previous state.
     * Without progress or a prepared schedule it shows loading instead.
     */
    private void updateLearnCard() {
        ActivityGuard ag = ActivityGuard.getInstance();
        BookRecord book = ag.getCurrentBook();
        StudyPlan studyProgress =
                ag.getStudyPlan();

        if (null == book || null == studyProgress) {
            return;
        }

        roundTitle.setVisibility(View.GONE);

        DailyProgress progress = studyProgress.getDailyProgress();

        int alreadyLearnedCount = LearnRecordManager.getInstance().getLearnedCount();
        // Writes the learned count into the in-memory book record, so later reads of finishCount
        // see the latest value.
        book.finishCount = alreadyLearnedCount;

        // Taken from ActivityGuard, which updateWantMore raises. It can therefore be larger than
        // book.dailyCount, and both values are passed to the card.
        int dayNewCount = ag.getTodayNewCount();

        if (null != progress && schedulePrepared) {
            int remainCount = LearnRecordManager.getInstance().getRemainCount();
            int todayNewLearnedCount = LearnRecordManager.getInstance().getTodayNewLearnedCount();
            int todayLearnedCount = LearnRecordManager.getInstance().getTodayLearnedCount();
            int todayNewLearningCount = progress.getTodayNewLearnCount();
            int todayReview = progress.getTodayReviewCount();
            int alReviewed = progress.getReviewedCount();
            int reviewTotal = progress.getReviewTotalCount();
            int round = progress.getRound();

            Logger2.info(TAG, "[totalLearnedSize,todayNewCount,remainCount,todayAlreadyLearn,todayTouchCount," +
                            "todayNewLearnCount,todayReviewCount,currentReviewCount,reviewTotalCount,round]" +
                            " [%d,%d,%d,%d,%d,%d,%d,%d,%d,%d]",
                    alreadyLearnedCount, dayNewCount, remainCount, todayNewLearnedCount, todayLearnedCount,
                    todayNewLearningCount, todayReview, alReviewed, reviewTotal, round);

            // Still learning: new words are pending today, or the book is in its first round with
            // reviews due.
            if ((todayNewLearningCount > 0 || (round <= 0 && todayReview > 0))) {

                setLeftView(learnInfoView);
                learnInfoView.refreshCardView(book.bookName, dayNewCount, book.dailyCount, alreadyLearnedCount,
                        todayNewLearnedCount, book.wordCount, true);

                buttonArea.learning(todayNewLearningCount, dayNewCount, todayReview);

                Logger2.info(TAG, "learning");

            } else if (todayNewLearningCount <= 0 && todayReview <= 0 && remainCount > 0) {//今日新学结束
                // Today's new words are done but the book still has remaining words. The reminder
                // or praise dialogs may be shown here.
                setLeftView(learnInfoView);
                learnInfoView.refreshCardView(book.bookName, dayNewCount, book.dailyCount, alreadyLearnedCount,
                        todayNewLearnedCount, book.wordCount, true);

                buttonArea.finishLearning();
                showReminderDialogs();
                Logger2.info(TAG, "learning finish today");
            } else if (remainCount <= 0 && round <= 0 && reviewTotal > 0 && todayReview <= 0) {//整个新学结束
                // Every new word in the book has been learned, in the first round, reviews exist
                // and none are due now. This is shown as a finish, and the show-off screen may
                // open once a day.
                gratulationView.showFinish(book.bookName);
                setLeftView(gratulationView);

                buttonArea.finishWithShowOff();
                showOffOncePerDay();

                Logger2.info(TAG, "all learning finish today");
            } else if (remainCount <= 0 && todayNewLearnedCount <= 0 && todayReview > 0) {//复习开始

                // Review phase. The plan is capped at today's target. For example, 30 learned
                // today plus 15 due gives 45, which min() caps to a target of 40. This uses the
                // six-argument card overload, with review counts in place of learned and total
                // counts.
                int planCount = Math.min(todayLearnedCount + todayReview, dayNewCount);
                learnInfoView.refreshCardView(book.bookName, planCount, book.reviewCount, alReviewed, reviewTotal, false);
                setLeftView(learnInfoView);

                buttonArea.reviewing(todayReview, planCount);
                setRoundTitle(round);

                Logger2.info(TAG, "reviewing [planCount] [%d]", planCount);

            } else if (remainCount <= 0 && todayReview <= 0 && reviewTotal > 0 && alReviewed < reviewTotal) {//复习结束

                // Today's reviews are done but the book's reviews are not complete. The card keeps
                // the review totals, and the round title is shown.
                int planCount = Math.min(todayLearnedCount + todayReview, dayNewCount);
                learnInfoView.refreshCardView(book.bookName, planCount, book.reviewCount, alReviewed, reviewTotal, false);
                setLeftView(learnInfoView);

                buttonArea.finishReviewing();
                setRoundTitle(round);

                Logger2.info(TAG, "review finish today [planCount] [%d]", planCount);
            } else if (remainCount <= 0 && todayReview <= 0 && reviewTotal > 0 && alReviewed >= reviewTotal && todayLearnedCount > 0) {
                //整个复习结束
                gratulationView.showReviewFinish(book.bookName, round);
                // All reviews are complete. It needs at least one word learned today, so a day
                // with no activity does not reach this branch.
                setLeftView(gratulationView);

                buttonArea.finishWithShowOff();
                showOffOncePerDay();

                Logger2.info(TAG, "all review finish today(not kill)");
            } else if (remainCount <= 0 && todayReview <= 0 && reviewTotal <= 0 && todayLearnedCount > 0) {
                //今日杀单词结束
                gratulationView.showAllKilled(book.bookName);
                // No reviews exist at all, nothing remains, and something was learned today.
                setLeftView(gratulationView);

                buttonArea.finishWithShowOff();
                showOffOncePerDay();

                Logger2.info(TAG, "all kill today");
            } else if (remainCount <= 0 && reviewTotal <= 0) {
                //明日杀单词
                gratulationView.showAllKilledWithoutActions(book.bookName);
                // Nothing remains, no reviews exist and nothing was learned today. The buttons
                // finish without the show-off action, and no screen is auto-opened.
                setLeftView(gratulationView);

                buttonArea.finishAll();
                Logger2.info(TAG, "all kill next day");

            }
        } else {
            // Loading state until the schedule is prepared and progress exists. The last card
            // argument comes from whether the book still has remaining words.
            buttonArea.setLoading();
            learnInfoView.refreshCardView(book.bookName, dayNewCount, book.dailyCount, alreadyLearnedCount,
                    book.wordCount, book.getRemainCount() > 0);
        }
    }

    /**
     * Flag 8192 is checked first, so it wins over 2048. Each branch clears
     * sRemindStudyDialogEnabled, except the last, which clears it only when its preference and the
     * enabled flag both allow it. The dialog fields stop this fragment instance from creating a
     * second copy of either dialog.
     */
    private void showReminderDialogs() {
        if (ModeFlags.isEnabled(8192)) {
            if (praiseDialog == null) {
                praiseDialog = PraiseSelectDialogFragment.showDialog(getChildFragmentManager(), "praise");
            }
            TempStatus.sRemindStudyDialogEnabled = false;
        } else if (ModeFlags.isEnabled(2048)) {
            // hide it
            TempStatus.sRemindStudyDialogEnabled = false;
        } else {
            // Defaults to true, so the reminder is offered until the preference is turned off.
            boolean needShowRemind = PrefsHelper.getBoolean("pref_remind_study_dialog", true);
            if (needShowRemind && TempStatus.sRemindStudyDialogEnabled) {
                if (remindDialog == null && !TempStatus.isRemindStudyOpened()) {
                    remindDialog = RemindStudyDialogFragment.showDialog(getChildFragmentManager(), "remind");
                }
                TempStatus.sRemindStudyDialogEnabled = false;
            }
        }
    }

    private void startRecitation() {
        // Opens the preparation screen. It plays the sound effect only when the setting is on
        // (default on), marks study as started, and records both the page and button stats.
        Intent intent = new Intent(getActivity(), PrepareLearningActivity.class);
        startActivity(intent);
        if (ConfigHelper.getBoolean("sound_effect", true)) {
            audioPlayer.play(com.cyvofen.gameshow.R.raw.chop);
        }

        ActivityGuard.getInstance().markStudyStarted();

        PageStatsTracker.trackStudyStart(getActivity());

        StatsManager.getInstance().recordButtonClick(getActivity(), 2,
                "bcz_recite",
                "main_study",
                "btn_click",
                "b_recite");
    }

    private void loadCheckInDays() {
        // Subtracting the left from the right orders days from newest to oldest. For example, [3,
        // 10, 7] becomes [10, 7, 3].
        final Comparator<Integer> descending = new Comparator<Integer>() {
            public int compare(Integer lhs, Integer rhs) {
                return rhs - lhs;
            }
        };

        // Cancels any earlier load so that only the newest result decorates the calendar.
        subscriptions.remove(checkInSubscription);

        checkInSubscription = CheckInObservables.loadDays(getActivity()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Integer>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure, the calendar still gets a decorator, built from the last loaded
                // days, or from an empty list if nothing has loaded yet.
                if (checkInDays == null) {
                    checkInDays = Collections.emptyList();
                }
                calendarView.setDecorator(CheckInDayProvider.create(getActivity(), checkInDays));
            }

            @Override
            public void onNext(List<Integer> integers) {
                checkInDays = integers;
                // Sorts the delivered list in place, and the same list object is kept as
                // checkInDays.
                Collections.sort(checkInDays, descending);
                calendarView.setDecorator(CheckInDayProvider.create(getActivity(), checkInDays));
                firstCheckInLoad = false;
            }
        });

        subscriptions.add(checkInSubscription);
    }

    /**
     * Runs at most once per time ActivityGuard raises its check flag, because the flag is cleared
     * first. On the first run, or if the stored time is later than now, it only records now. After
     * that, a gap of 5 or more days records now and opens the test. For example, a test 6 days ago
     * opens a new one, while 3 days ago leaves the stored time unchanged.
     */
    private void maybeShowVocabTest() {
        ActivityGuard ag = ActivityGuard.getInstance();
        if (ag.shouldCheckVocabTest() && getActivity() != null) {
            ag.setShouldCheckVocabTest(false);

            long lastTestTime = PrefReader.getLong(getActivity(), "user.last_vocab_test_time");
            long currentTime = System.currentTimeMillis();

            if (0 == lastTestTime || lastTestTime > currentTime) {
                PrefReader.putLong(getActivity(), "user.last_vocab_test_time", currentTime);
                return;
            }

            if (TimeUtil.getBetweenDays(currentTime, lastTestTime) >= 5) {
                PrefReader.putLong(getActivity(), "user.last_vocab_test_time", currentTime);
                startActivity(new Intent(getActivity(), AutoPopActivity.class));
            }
        }
    }


    /**
     * Gated like refreshLearnData. It returns while a sync is still running, so two syncs never
     * overlap. Before starting, the finished subscription is removed.
     */
    private void syncLearnRecords() {
        if ((lifeCycleFlags & FLAG_RESUMED) == 0 || (lifeCycleFlags & FLAG_PREPARED) == 0) {
            return;
        }

        if (null != syncSubscription && !syncSubscription.isUnsubscribed()) {
            //正在同步
            return;
        }

        subscriptions.remove(syncSubscription);

        // Connectivity is read once, before subscribing, so the lock release in doAfterTerminate
        // always matches whether the lock was taken below, even if the network changes during the
        // sync.
        final boolean lockModify = NetworkUtil.isConnected(getContext());

        syncSubscription = LearnRecordManager.getInstance().syncRecords(this.getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Book-list edits are unlocked only if the lock was taken below. The
                        // loading dialog is dismissed either way.
                        if (lockModify) {
                            // Releases the book-list lock taken below and tells the host that the
                            // sync finished. The host is cast to MainTabActivity.
                            BookListManager.getInstance().setLockModify(false, null);
                            ((MainTabActivity) LearnTabFragment.this.getActivity()).onSyncFinished();
                        }
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {//return to old state
                        // Success brings the header back to idle: the spinner stops and the icon
                        // and tip are hidden.
                        uploadImage.clearAnimation();
                        uploadImage.setVisibility(View.GONE);
                        uploadTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the icon stays visible, its animation stops, and it switches
                        // to the theme's error drawable. The tip is hidden.
                        uploadTip.setVisibility(View.GONE);
                        uploadImage.setVisibility(View.VISIBLE);
                        uploadImage.clearAnimation();
                        uploadImage.setImageResource(ThemeUtil.getThemeResourceIdWithAttr(
                                getActivity(), com.cyvofen.gameshow.R.attr.drawable_syncview_error));
                    }

                    @Override
                    public void onNext(Integer syncCount) {
                        // The last sync time is stored only when at least one record was synced.
                        // The event is posted every time, with a null count sent as 0.
                        if (syncCount != null && syncCount > 0) {
                            PrefsHelper.putLong("pref_learn_record_last_sync_time", System.currentTimeMillis());
                        }
                        SubscriptionHelper.SyncResultEvent syncResultEvent = new SubscriptionHelper.SyncResultEvent();
                        syncResultEvent.count = (syncCount != null ? syncCount : 0);
                        EventBus.getDefault().post(syncResultEvent);
                    }

                    @Override
                    public void onStart() {//显示同步动画
                        // Runs when subscribing. It shows the tip and the update icon, spinning
                        // with an endlessly repeating rotation until completion or error clears
                        // it.
                        uploadTip.setVisibility(View.VISIBLE);
                        uploadImage.setVisibility(View.VISIBLE);

                        uploadImage.setImageResource(ThemeUtil.getThemeResourceIdWithAttr(
                                getActivity(), com.cyvofen.gameshow.R.attr.drawable_syncview_update));

                        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.main_infinite_rotate);
                        uploadImage.startAnimation(rotate);
                    }
                });

        subscriptions.add(syncSubscription);

        // The lock and the loading dialog only happen when connected. The dialog appears only if
        // unsynced records exist. Book-list edits are blocked with the upload reason until the
        // sync ends.
        if (lockModify) {
            BookListManager.getInstance().setLockModify(true, getString(R.string.lock_schedule_modify_reason_upload));

            if (ActivityGuard.getInstance().getUnsyncedCount() > 0) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 下载离线包
     */
    @Override
    public void onOfflineDownload() {
        // State 3 resumes the existing download, and state 2 only shows a toast. Any other state
        // starts the network check, which may lead to the confirmation dialogs and then a fresh
        // download.
        OfflineDownloadManager.OfflineStatus status = OfflineDownloadManager.getInstance().getStatus();
        switch (status.state) {
            case 3:
                OfflineDownloadManager.getInstance().resumeDownload();
                break;
            case 2:
                Toast.makeText(getActivity(), "准备下载中，请稍后", Toast.LENGTH_SHORT).show();
                break;
            default:
                checkNetworkForOffline();
                break;
        }
    }

    /**
     * 列表滑动中隐藏头像
     */
    public void onScrollOffset(float transform) {
        // Fades the avatar and dots as the list scrolls. For example, an offset of 0.25 gives
        // alpha 0.75. A visible red dot is dismissed by clearing its bit, so it stays hidden until
        // setUploadPending sets it again. Nothing happens while not resumed.
        if ((lifeCycleFlags & FLAG_RESUMED) > 0) {
            userImage.setAlpha(1 - transform);
            dotsView.setAlpha(1 - transform);
            if (userImageRedDot.getVisibility() == View.VISIBLE) {
                lifeCycleFlags &= ~FLAG_RED_DOT;
                updateRedDotVisibility();
            }
        }
    }

    /**
     * count 大于 0 时显示头像红点
     */
    public void setUploadPending(int count) {
        // The bit is kept even while paused, but the dot is only drawn once RESUMED is also set.
        if (0 < count) {
            lifeCycleFlags |= FLAG_RED_DOT;
        } else {
            lifeCycleFlags &= ~FLAG_RED_DOT;
        }
        updateRedDotVisibility();
    }

    public void openScheduleManagement(boolean requireSchedule) {
        // Opens only after the login check passes. Every shown caller passes false for
        // require_schedule.
        if (DialogUtils.checkLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), ScheduleManagementActivity.class);
            intent.putExtra("require_schedule", requireSchedule);
            startActivity(intent);
        }
    }

    /**
     * 查看单词列表
     */
    @Override
    public void onWordListClick() {
        // Opens the word list and records the entry click.
        WordListActivity.start(getActivity());
        StatsManager.getInstance().recordButtonClick(getActivity(),
                1,
                "word_list_entry",
                "word_list",
                "btn_click",
                "b_word_list");
    }

    @Override
    public void onProgressAnimationEnd() {
        // Posts the guide runnable to a new Handler on the calling thread's looper. The reminder
        // check subscription is not kept or added to subscriptions.
        new Handler().post(guideRunnable);

        ReminderObservables.checkReminder(getActivity()).subscribe();
    }

    @Override
    public void onChangeSchedule() {
        // Changing the schedule opens schedule management without requiring a schedule.
        openScheduleManagement(false);
    }

    /**
     * 书本，学习记录已加载完毕
     */
    public void onLearnPrepared() {
        // PREPARED is set first so the gated calls below can pass, though they still need RESUMED.
        // Any earlier schedule preparation is cancelled, so only the newest result sets
        // schedulePrepared. An error sets it to false, which keeps the card loading. A result
        // triggers refreshLearnData.
        Logger2.debug(TAG, "onPrepared " + lifeCycleFlags);

        this.lifeCycleFlags |= FLAG_PREPARED;

        refreshBookInfo();

        syncLearnRecords();

        if (null != scheduleSubscription && !scheduleSubscription.isUnsubscribed()) {
            scheduleSubscription.unsubscribe();
        }

        scheduleSubscription = SchedulePrepareObservables.prepare().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        schedulePrepared = false;
                    }

                    @Override
                    public void onNext(Boolean result) {
                        schedulePrepared = result;
                        refreshLearnData();
                    }
                });
    }

    @Override
    public void onBookAdClick() {
        // Uses the ad stored on the info view. Jump type 2 tries the store link and falls back to
        // local_link if that jump fails. Jump type 1 goes straight to local_link. Any other type
        // does nothing.
        BookAdObservables.BookAdInfo ad = learnInfoView.getBookTag();
        if (null == ad) {
            return;
        }

        if (ad.jump_type == 2) {
            if (!StoreEntryJumper.jumpToTaoBao(getContext(), ad.taobao_link)) {
                StoreEntryJumper.jumpToNative(getContext(), ad.local_link);
            }
        } else if (ad.jump_type == 1) {
            StoreEntryJumper.jumpToNative(getContext(), ad.local_link);
        }
    }

    /**
     * 开始背单词
     */
    @Override
    public void onStartStudy() {
        // The start button goes straight to the recitation flow. No extra checks are made here.
        startRecitation();
    }

    @Override
    public void onLearnMore() {
        // Extra words are requested through the confirmation dialog, which calls updateWantMore.
        showWantMoreDialog();
    }

    @Override
    public void onCheckIn() {
        // Check-in opens the check-in screen, gated on login.
        openDaka();
    }

    @Override
    public void onRestartStudy() {
        // Restarting study, like onScheduleClick below, opens schedule management without
        // requiring a schedule.
        openScheduleManagement(false);
    }

    @Override
    public void onScheduleClick() {
        openScheduleManagement(false);
    }

    @Override
    public void onShowOff() {
        // Manual show-off ignores the once-per-day guard used by showOffOncePerDay.
        openShowOff();
    }

    @Override
    public void onReadWordMedia() {
        // Opens the reading web page through the intent factory.
        BczWebActivityIntentFactory.BcziRead.go(getActivity());
    }

    @Override
    public void onClick(View view) {
        // The search entry opens word lookup and records the click. On the avatar, a user with
        // login type 3 gets the bind dialog; any other user, including no user, gets the host's
        // personal panel.
        switch (view.getId()) {
            case R.id.search_word:
                LookupWordActivity.start(getActivity());
                StatsManager.getInstance().recordButtonClick(getActivity(),
                        1,
                        "main_study_lookup",
                        "lookup",
                        "btn_click",
                        "b_main_lookup");
                break;
            case R.id.user_image_click_region: { //弹出个人面板
                UserRecord user = ActivityGuard.getInstance().getCurrentUser();
                if (null != user && user.getLoginType() == 3) {//绑定
                    BindDialogActivity.start(getActivity());
                } else { //跳转个人面板
                    ((MainTabActivity) getActivity()).showPersonalPanel();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The order matters: header views first, then the pager, which creates learnInfoView, then the
     * button area. A restored state gives flags 0x01 or 0, because only PREPARED is saved. A fresh
     * CompositeSubscription is made for every view, because an unsubscribed composite cannot be
     * reused.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_tab_learn, container, false);

        bindViews(root);
        setupPager(root, inflater);
        bindButtonArea(root);

        if (savedInstanceState != null) {
            lifeCycleFlags = savedInstanceState.getInt(KEY_LIFE_CYCLE_FLAG);
        }

        subscriptions = new CompositeSubscription();
        audioPlayer = new AudioPlayer(getActivity());

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCancelable(false);

        return root;
    }

    /**
     * Cancels everything added to subscriptions and releases the audio player. It clears RESUMED
     * so gated refreshes stop, and it clears the info view and closes the loading dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        handler.removeCallbacks(null);
        subscriptions.unsubscribe();

        audioPlayer.release();

        lifeCycleFlags &= ~FLAG_RESUMED;
        learnInfoView.clear();

        loadingDialog.dismiss();
    }

    /**
     * Clears RESUMED and drops the offline status stream, so status updates stop while paused. The
     * info view's progress is reset, and it is redrawn on resume.
     */
    @Override
    public void onPause() {
        super.onPause();

        lifeCycleFlags &= ~FLAG_RESUMED;

        subscriptions.remove(offlineStatusSubscription);
        offlineStatusSubscription = null;

        learnInfoView.resetProgress();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Normally sets RESUMED. If SKIP_RESUME is set, this one resume consumes that bit and
        // leaves RESUMED as it was.
        if ((lifeCycleFlags & FLAG_SKIP_RESUME) == 0) {
            lifeCycleFlags |= FLAG_RESUMED;
        } else {
            lifeCycleFlags &= ~FLAG_SKIP_RESUME;
        }

        // Runs after the flag is set, so the gate in refreshLearnData can pass when the fragment
        // is already prepared.
        refreshLearnData();

        // A fresh status stream is subscribed on every resume, replacing any leftover one, and
        // each status is shown on the main thread.
        subscriptions.remove(offlineStatusSubscription);
        offlineStatusSubscription = OfflineDownloadManager.getInstance().observeStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OfflineDownloadManager.OfflineStatus>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(OfflineDownloadManager.OfflineStatus status) {
                showOfflineStatus(status);
            }
        });
        subscriptions.add(offlineStatusSubscription);

        refreshBookInfo();
        setGrayStatusBar();
    }

    /**
     * Saves only the PREPARED bit, and only when it is set. After recreation the resumed and
     * red-dot bits start cleared.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (null != outState && (lifeCycleFlags & FLAG_PREPARED) > 0) {
            outState.putInt(KEY_LIFE_CYCLE_FLAG, FLAG_PREPARED);
        }
    }
}
