/*
 * Shows a side drawer with a user header, two study counters and an eight-row menu, and sends menu
 * taps to other screens. After XML inflation, onFinishInflate looks up the header views and calls
 * buildMenu, which builds two sections of rows through addItems and files each row's holder in
 * itemViews under its item id. Clicks come back to onClick, which finds the target from the row's
 * tag. loadAchievements runs two remote calls in parallel, merges their results into the cached
 * achievementData and updates the counters on the main thread. The red-dot setters, getUnreadCount
 * and loadAchievements all read itemViews, so they must run after onFinishInflate.
 */
package com.cyvofen.main.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hugo.android.scanner.CaptureActivity;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.StoreEntryJumper;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.activity.schedule.schedulemanagement.ScheduleManagementActivity;
import com.cyvofen.main.settings.base.SettingsActivity;
import com.cyvofen.main.settings.single.CollectFragment;
import com.cyvofen.main.settings.single.FeedbackPraiseFragment;
import com.cyvofen.main.settings.single.SingleSettingFragmentActivity;
import com.cyvofen.main.settings.usercenter.UserCenterActivity;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.online.user_assistant_api.UserAssistantApiService;
import com.cyvofen.online.user_study_api.UserAchievement;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.thrift.TException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LeftDrawerView extends RelativeLayout implements View.OnClickListener {

    /**
     * These ids are both the keys of itemViews and the cases in onClick, so each must be unique.
     * DrawerItem.id defaults to 0, so an item built without setId would act as ID_PLAN.
     */
    private static final int ID_PLAN = 0;
    private static final int ID_FAVORITES = 1;
    private static final int ID_COPPER = 2;
    private static final int ID_NOTIFICATION = 3;
    private static final int ID_MALL = 4;
    private static final int ID_FEEDBACK = 5;
    private static final int ID_SCANNER = 6;
    private static final int ID_SETTINGS = 7;

    public LeftDrawerView(Context context) {
        super(context);
    }

    public LeftDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds one inflated row to its DrawerItem. The row layout must have views with these icon,
     * title and subtitle ids, or findViewById returns null and the constructor throws
     * NullPointerException.
     */
    private static class ItemHolder {
        private View view;
        private RedDotImageView icon;
        private TextView title;
        private TextView subtitle;

        ItemHolder(View view, DrawerItem item) {
            this.view = view;
            // The tag is how onClick gets the item id back from the clicked view, since the rows
            // carry no view ids of their own.
            this.view.setTag(item);
            this.view.setOnClickListener(item.listener);

            icon = (RedDotImageView) view.findViewById(me.drakeet.multitype.R.id.icon);
            icon.setImageResource(item.iconRes);

            title = (TextView) view.findViewById(me.drakeet.multitype.R.id.title);
            title.setText(item.title);

            subtitle = (TextView) view.findViewById(com.veldetro.andriod.card.R.id.subtitle);
            // A null subtitle, as every menu item has at build time, shows as empty text.
            // loadAchievements fills in the copper row's subtitle later.
            subtitle.setText(item.subtitle);
        }
    }

    /**
     * A fluent holder for one menu row. obtain always returns a new instance, and every setter
     * returns the same object so calls can be chained.
     */
    private static class DrawerItem {
        private int id;
        @DrawableRes
        private int iconRes;
        private String title;
        private String subtitle;
        private View.OnClickListener listener;

        static DrawerItem obtain() {
            return new DrawerItem();
        }

        DrawerItem setId(int id) {
            this.id = id;
            return this;
        }

        DrawerItem setListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        DrawerItem setTitle(String title) {
            this.title = title;
            return this;
        }

        DrawerItem setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        DrawerItem setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }
    }

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView bczIdView;

    private TextView dayCountView;
    private TextView wordCountView;

    private View enterMeView;
    private View loadProgressView;

    private LinearLayout categoryContainer;

    private Subscription subscription;

    /**
     * Builds one vertical menu section that fills the width and has a 10dp top margin. With split
     * set, a divider 1 pixel tall (not 1dp) with a 10dp bottom margin becomes the section's first
     * child, above any rows added later.
     */
    private static LinearLayout createSection(Context context, boolean split) {
        LinearLayout.LayoutParams sectionLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        sectionLayoutParams.topMargin = DensityUtil.dip2px(context, 10.0f);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(sectionLayoutParams);

        if (split) {
            View divider = new View(context);
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1);
            dividerLayoutParams.bottomMargin = DensityUtil.dip2px(context, 10.0f);

            divider.setLayoutParams(dividerLayoutParams);

            divider.setBackgroundColor(0xffe3e0da);
            layout.addView(divider);
        }

        return layout;
    }

    /**
     * Builds a first section of four rows with no divider, then a divider section with four more.
     * Every row uses this view as its listener. Each call adds new rows and replaces the holders
     * in itemViews by id, so it is meant to run once from onFinishInflate.
     */
    private void buildMenu() {
        LinearLayout layout = createSection(getContext(), false);
        categoryContainer.addView(layout);

        List<DrawerItem> data = new ArrayList<>(4);
        data.add(DrawerItem.obtain()
                .setId(ID_PLAN)
                .setIconRes(com.cyvofen.gameshow.R.drawable.sidebar_lineicon_plan_normal_default)
                .setTitle("我的计划")
                .setListener(this));

        data.add(DrawerItem.obtain()
                .setId(ID_FAVORITES)
                .setIconRes(com.cyvofen.gameshow.R.drawable.sidebar_lineicon_collection_normal_default)
                .setTitle("我的收藏")
                .setListener(this));

        data.add(DrawerItem.obtain()
                .setId(ID_COPPER)
                .setIconRes(com.cyvofen.gameshow.R.drawable.sidebar_lineicon_copper_normal_default)
                .setTitle("我的铜板")
                .setListener(this));

        data.add(DrawerItem.obtain()
                .setId(ID_NOTIFICATION)
                .setIconRes(com.cyvofen.gameshow.R.drawable.sidebar_lineicon_message_normal_default)
                .setTitle("通知中心")
                .setListener(this));

        addItems(getContext(), layout, data, itemViews);

        LinearLayout tail = createSection(getContext(), true);
        categoryContainer.addView(tail);

        data = new ArrayList<>(5);
        data.add(DrawerItem.obtain()
                .setId(ID_MALL)
                .setIconRes(com.cyvofen.gameshow.R.drawable.sidebar_lineicon_mall_normal_default)
                .setTitle("知行商城")
                .setListener(this));

        data.add(DrawerItem.obtain()
                .setId(ID_FEEDBACK)
                .setIconRes(com.cyvofen.gameshow.R.drawable.sidebar_lineicon_feedback_normal_default)
                .setTitle("意见反馈/给个好评")
                .setListener(this));

        data.add(DrawerItem.obtain()
                .setId(ID_SCANNER)
                .setIconRes(com.cyvofen.gameshow.R.drawable.sidebar_lineicon_scanner_normal_default)
                .setTitle("实体书扫描")
                .setListener(this));

        data.add(DrawerItem.obtain()
                .setId(ID_SETTINGS)
                .setIconRes(com.cyvofen.gameshow.R.drawable.sidebar_lineicon_setting_normal_default)
                .setTitle("设置")
                .setListener(this));

        addItems(getContext(), tail, data, itemViews);
    }

    /**
     * Caches the last study achievement and credit balance. credit starts at 0, and a negative
     * credit in an update means "no new value".
     */
    private class AchievementData {
        UserAchievement achievement;
        int credit;
    }

    private AchievementData achievementData;

    /**
     * Folds an update into the cache field and returns the cache. A null update leaves the cache
     * alone, and it may itself still be null. The first non-null update becomes the cache object
     * itself. Later updates overwrite only the fields they carry. For example, with a cached
     * credit of 12, an update holding a null achievement and credit -1 keeps both old values and
     * returns credit 12.
     */
    private AchievementData mergeAchievementData(AchievementData update) {
        if (update == null) {
            return achievementData;
        } else if (achievementData == null) {
            achievementData = update;
        } else {
            if (update.achievement != null) {
                achievementData.achievement = update.achievement;
            }
            if (update.credit >= 0) {
                achievementData.credit = update.credit;
            }
        }

        return achievementData;
    }

    /**
     * Starts a load only if none is running; a cancelled or finished subscription counts as not
     * running. The spinner replaces the entry view only when nothing is cached yet, so a refresh
     * keeps showing the last numbers while it waits.
     */
    public void loadAchievements() {

        if (subscription == null || subscription.isUnsubscribed()) {
            if (achievementData == null) {
                enterMeView.setVisibility(GONE);
                loadProgressView.setVisibility(View.VISIBLE);
            }

            // zip emits only when both the achievement call and the credit call have produced a
            // value. If either call fails, the whole stream goes to onError and the other result
            // is dropped.
            subscription = Observable.zip(ThriftClientFactory.<UserStudyApiService.Client>getClient("/rpc/user_study")
                            .subscribeOn(Schedulers.io())
                            .flatMap(new Func1<UserStudyApiService.Client, Observable<UserAchievement>>() {
                                @Override
                                public Observable<UserAchievement> call(UserStudyApiService.Client client) {
                                    // A Thrift TException becomes an error item in the stream
                                    // instead of being thrown on the IO thread.
                                    Observable<UserAchievement> loader = null;
                                    try {
                                        loader = Observable.just(client.get_achievement());
                                    } catch (TException e) {
                                        loader = Observable.error(e);
                                    }
                                    return loader;
                                }
                            }),
                    ThriftClientFactory.<UserAssistantApiService.Client>getClient("/rpc/assistant")
                            .subscribeOn(Schedulers.io())
                            .flatMap(new Func1<UserAssistantApiService.Client, Observable<Integer>>() {
                                @Override
                                public Observable<Integer> call(UserAssistantApiService.Client client) {
                                    Observable<Integer> loader = null;
                                    try {
                                        loader = Observable.just(client.get_credit());
                                    } catch (TException e) {
                                        loader = Observable.error(e);
                                    }
                                    return loader;
                                }
                            }),
                    new Func2<UserAchievement, Integer, AchievementData>() {
                        // Unboxes the credit into the int field. The result then goes through
                        // mergeAchievementData on the main thread.
                        @Override
                        public AchievementData call(UserAchievement achievement, Integer credit) {
                            AchievementData data = new AchievementData();
                            data.achievement = achievement;
                            data.credit = credit;
                            return data;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AchievementData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The getContext check guards the view updates once the callback fires. On
                    // failure the entry view comes back and both counters show "--", but the cache
                    // is left as it was.
                    if (getContext() != null) {

                        enterMeView.setVisibility(VISIBLE);
                        loadProgressView.setVisibility(GONE);
                        dayCountView.setText("--");
                        wordCountView.setText("--");

                        Toast.makeText(getContext(), com.veldetro.andriod.card.R.string.user_center_data_load_failed, Toast.LENGTH_SHORT).show();
                        Logger2.e("", "load achievement failed.", e);
                    }
                }

                @Override
                public void onNext(AchievementData data) {
                    if (getContext() != null) {
                        // After merging, the fields of an earlier successful load fill in for
                        // missing ones. A null achievement still gives "--" and the failure toast.
                        data = mergeAchievementData(data);

                        final UserAchievement achievement = data == null ? null : data.achievement;
                        // Negative or missing credit is clamped to 0.
                        final int credit = Math.max(data == null ? 0 : data.credit, 0);
                        if (achievement == null) {
                            dayCountView.setText("--");
                            wordCountView.setText("--");
                            Toast.makeText(getContext(), com.veldetro.andriod.card.R.string.user_center_data_load_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            dayCountView.setText(String.format(Locale.CHINA, "%d", achievement.getTotal_daka_days()));// 打卡天数
                            wordCountView.setText(String.format(Locale.CHINA, "%d", achievement.getWord_done_count()));// 已学单词
                        }

                        enterMeView.setVisibility(VISIBLE);
                        loadProgressView.setVisibility(GONE);

                        // The copper row shows the balance only when it is positive. For example,
                        // credit 0 gives null, which clears the subtitle, while 37 shows "37".
                        itemViews.get(ID_COPPER).subtitle.setText(credit > 0 ? String.valueOf(credit) : null);
                    }
                }
            });
        }
    }

    /**
     * A null user is ignored, so the header keeps whatever it showed before.
     */
    public void showUserInfo(UserRecord user) {
        if (user != null) {
            PicassoUtil.loadAccountUserImage(getContext(), user.getImage(), avatarView, com.cyvofen.gameshow.R.drawable.defaultavatarbig_normal_default);
            nicknameView.setText(user.getDisplayName());
            String id = String.format(Locale.CHINA, "知行ID: %d", user.getUniqueId());
            bczIdView.setText(id);
        }
    }

    /**
     * Once unsubscribed, pending results are dropped and the next loadAchievements starts a new
     * request.
     */
    public void cancelAchievementLoad() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Counts the rows showing a red dot, either feedback or notification, so the result is always
     * between 0 and 2.
     */
    public int getUnreadCount() {
        return (itemViews.get(ID_FEEDBACK).icon.isShowRedDot() ? 1 : 0)
                + (itemViews.get(ID_NOTIFICATION).icon.isShowRedDot() ? 1 : 0);
    }

    /**
     * Each row is inflated without a parent, so it gets full-width, 44dp-tall LinearLayout params
     * after being added. Holders are stored by item id, so two items with the same id would leave
     * only the later holder in the array.
     */
    private static void addItems(Context ctx, LinearLayout parent, List<DrawerItem> data, SparseArray<ItemHolder> holders) {
        for (DrawerItem item : data) {
            View view = LayoutInflater.from(ctx).inflate(com.veldetro.andriod.card.R.layout.left_drawer_item, null, false);
            ItemHolder holder = new ItemHolder(view, item);
            holders.put(item.id, holder);

            parent.addView(view);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 44f)));
        }
    }

    /**
     * Casts the context to Activity, so this view must sit in an Activity context or the cast
     * throws ClassCastException. The result goes to that activity's onActivityResult.
     */
    private void startActivityForResultSafely(Intent intent, int requestCode) {
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    /**
     * Shared by the header and every row, so a tap anywhere within a second of the last accepted
     * tap is ignored.
     */
    private long lastClickTime = 0;
    /**
     * Filled by addItems during buildMenu and read by the red-dot methods, the copper subtitle
     * update and openFeedback.
     */
    private SparseArray<ItemHolder> itemViews = new SparseArray<>(8);
    @Override
    public void onClick(View v) {

        // 一秒内的重复点击忽略
        final long now = SystemClock.elapsedRealtime();
        // elapsedRealtime does not change when the wall clock is set, so the throttle still works
        // then. For example, with an accepted tap at 5000 ms, a tap at 5800 is dropped and does
        // not move the timestamp, while one at 6000 passes because the gap is not below 1000.
        if ((now - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = now;

        // The header is matched by view id because it is part of the inflated layout and has no
        // DrawerItem tag.
        if (v.getId() == com.cyvofen.gameshow.R.id.header) {

            openUserConfig();

        } else {
            Object info = v.getTag();
            // Views without a DrawerItem tag, or with an id that is not in the switch, do nothing.
            if (info instanceof DrawerItem) {
                switch (((DrawerItem) info).id) {
                    case ID_PLAN:
                        openSchedule();
                        break;
                    case ID_FAVORITES:
                        openFavorites();
                        break;
                    case ID_COPPER:
                        openExchangeCenter();
                        break;
                    case ID_NOTIFICATION:
                        openNotifications();
                        break;
                    case ID_MALL:
                        openMall();
                        break;
                    case ID_FEEDBACK:
                        openFeedback();
                        break;
                    case ID_SCANNER:
                        openQrScan();
                        break;
                    case ID_SETTINGS:
                        openSettings();
                        break;
                }
            }
        }
    }

    /**
     * Opens the user center only when the login check passes and a user is cached. The click is
     * recorded after the login check passes, whether or not a user is cached.
     */
    private void openUserConfig() {
        if (DialogUtils.checkLoginState(getContext())) {
            if (ActivityGuard.getInstance().getUser() != null) {
                UserCenterActivity.start(getContext());
            }

            StatsManager.getInstance().recordButtonClick(getContext(), 1, "drawer_user_config_entry", "main_study", "btn_click", "b_drawer_user_config");
        }
    }

    /**
     * The cast again requires an Activity context.
     */
    private void openSchedule() {
        if (DialogUtils.checkLoginState(getContext())) {
            ScheduleManagementActivity.start((Activity) getContext(), false);
            StatsManager.getInstance().recordButtonClick(getContext(), 1, "drawer_my_schedule_entry", "main_study", "btn_click", "b_drawer_my_schedule");
        }
    }

    private void openExchangeCenter() {
        BczWebActivityIntentFactory.ExchangeCenter.go(getContext(), "app_left_drawer");
    }

    private void openFavorites() {
        SingleSettingFragmentActivity.start(getContext(), CollectFragment.class, null,
                "我的收藏");
    }

    /**
     * Clears the notification red dot before opening the page, with no login check.
     */
    private void openNotifications() {
        setNotificationUnread(false);
        BczWebActivityIntentFactory.Notification.go(getContext());
        StatsManager.getInstance().recordButtonClick(getContext(), 1, "drawer_open_sys_notification", "feedback", "btn_click", "b_drawer_open_sys_notification");
    }

    private void openMall() {
        StoreEntryJumper.jumpToNativeMall(getContext(), "app_left_drawer");
    }

    /**
     * Reads the red dot before clearing it, so the feedback page is told whether there was unread
     * feedback. Swapping the two steps would always pass false.
     */
    private void openFeedback() {
        if (DialogUtils.checkLoginState(getContext())) {
            final ItemHolder holder = itemViews.get(ID_FEEDBACK);
            Bundle extras = FeedbackPraiseFragment.createArguments(holder.icon.isShowRedDot());
            SingleSettingFragmentActivity.start(getContext(), FeedbackPraiseFragment.class, extras, "意见反馈/给个好评");
            setFeedbackUnread(false);

            StatsManager.getInstance().recordButtonClick(getContext(), 1, "drawer_feedback_entry", "feedback", "btn_click", "b_drawer_feedback");
        }
    }

    private void openQrScan() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        getContext().startActivity(intent);
        StatsManager.getInstance().recordButtonClick(getContext(), 1, "drawer_qr_scan_entry", "main_study", "btn_click", "b_drawer_qr_scan");
    }

    /**
     * The hosting activity sees this result under request code 2.
     */
    private void openSettings() {
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        startActivityForResultSafely(intent, 2);
        StatsManager.getInstance().recordButtonClick(getContext(),  1, "drawer_settings_entry", "setting", "btn_click", "b_drawer_settings");
    }

    /**
     * Runs only when the view is inflated from XML. A view built in code with the one-argument
     * constructor never runs this, so its view fields and menu would stay unset.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(com.cyvofen.gameshow.R.id.header).setOnClickListener(this);

        avatarView = (ImageView) findViewById(com.veldetro.andriod.card.R.id.avatar);
        nicknameView = (TextView) findViewById(com.veldetro.andriod.card.R.id.nickname);
        bczIdView = (TextView) findViewById(com.veldetro.andriod.card.R.id.bczid);

        dayCountView = (TextView) findViewById(com.veldetro.andriod.card.R.id.daycount);
        wordCountView = (TextView) findViewById(com.veldetro.andriod.card.R.id.wordcount);

        enterMeView = findViewById(com.veldetro.andriod.card.R.id.enter_me);
        loadProgressView = findViewById(com.veldetro.andriod.card.R.id.load_progress);

        categoryContainer = (LinearLayout) findViewById(com.veldetro.andriod.card.R.id.category_container);
        // The menu is built here, after categoryContainer is found, because buildMenu adds its
        // sections to that container.
        buildMenu();
    }

    /**
     * 反馈按钮是否显示红点
     */
    public void setFeedbackUnread(boolean unread) {
        // Needs the menu from onFinishInflate. Before that, itemViews has no feedback holder and
        // this line throws NullPointerException.
        itemViews.get(ID_FEEDBACK).icon.setShowRedDot(unread);
    }

    /**
     * 通知按钮是否显示红点
     */
    public void setNotificationUnread(boolean unread) {
        // Like setFeedbackUnread, this needs the menu to be built first. openNotifications also
        // calls it with false.
        itemViews.get(ID_NOTIFICATION).icon.setShowRedDot(unread);
    }
}
