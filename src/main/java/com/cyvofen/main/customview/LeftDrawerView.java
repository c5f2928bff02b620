/*
 * Side drawer showing the signed-in user's avatar, name, ID, day and word counts, plus two groups
 * of menu rows built in code after inflation. Each row carries its Item as view tag, and onClick,
 * behind a one-second debounce, reads that tag to choose a destination; the header opens the user
 * center. ItemViewHolders kept in mItemMap under each row's tag let other methods reach a row's
 * red dot or subtitle. The host calls init with a UserRecord, refreshAchievement to fetch
 * achievement and coin data from the /rpc/users client, and cancelRefreshAchievement to stop a
 * pending fetch; results merge into a cached Achievement so a partly failed fetch keeps earlier
 * values.
 */
package com.cyvofen.main.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import c.a.b.a_2;
import c.bk;
import c.bl;
import c.c.b_2;
import c.d.z;
import c.i.h;

import cn.hugo.android.scanner.CaptureActivity;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.stats.BczStats;
import com.cyvofen.client.business.thrift.ThriftObservables;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.StoreEntryJumper;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.fm.R;
import com.cyvofen.client.framework.log.L;
import com.cyvofen.client.framework.util.Common;
import com.cyvofen.main.activity.ScheduleManagementActivity;
import com.cyvofen.main.activity.feedback.FeedbackAndPraiseActivity;
import com.cyvofen.main.settings.base.SettingsActivity;
import com.cyvofen.main.settings.usercenter.UserCenterActivity;
import com.cyvofen.main.utils.CommonUtils;
import com.cyvofen.online.bs_users.BBAchievement;
import com.cyvofen.online.bs_users.BSUsers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeftDrawerView extends RelativeLayout implements View.OnClickListener {

    /**
     * Row identifiers. Each is both the Item.tag that onClick switches on and the key into
     * mItemMap, so the values have to stay distinct across both groups.
     */
    private static final int TAG_MY_SCHEDULE = 0;
    private static final int TAG_MY_COLLECT = 1;
    private static final int TAG_MY_COIN = 2;
    private static final int TAG_NOTICE_CENTER = 3;
    private static final int TAG_BCZ_STORE = 4;
    private static final int TAG_FEEDBACK_PRAISE = 5;
    private static final int TAG_SCAN = 6;
    private static final int TAG_SETTINGS = 7;

    // 个人信息
    private ImageView mAvatarView;

    private TextView mNickNameView;

    TextView mDayCountView;

    TextView mWordCountView;

    private TextView mBczIDView;

    /**
     * Swaps visibility with mEnterMeView: the progress view shows only while a fetch runs with
     * nothing cached yet.
     */
    View mLoadProgressView;

    View mEnterMeView;

    // self-defined item-view, use linear-layout to contains
    SparseArray<ItemViewHolder> mItemMap = new SparseArray<>(8);
    /**
     * Parent that receives the two row groups built in initItems.
     */
    private LinearLayout mCategoryContainerView;

    /**
     * Handle of the running achievement fetch. While it reports not unsubscribed,
     * refreshAchievement returns without starting another.
     */
    private bl mAchievementSubscription;

    /**
     * Cache merged across fetches by refreshAchievement(Achievement). A failed half of a later
     * fetch falls back to the value kept here.
     */
    private Achievement mLastAchievement;

    /**
     * Shared debounce clock for the header and every row, since all of them use this view as
     * listener.
     */
    private long mLastClickTime = 0;
    public LeftDrawerView(Context context) {
        super(context);
    }

    public LeftDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.header).setOnClickListener(this);
        mAvatarView = (ImageView) findViewById(com.veldetro.andriod.card.R.id.avatar);
        mNickNameView = (TextView) findViewById(com.veldetro.andriod.card.R.id.nickname);
        mBczIDView = (TextView) findViewById(com.veldetro.andriod.card.R.id.bczid);

        mDayCountView = (TextView) findViewById(com.veldetro.andriod.card.R.id.daycount);
        mWordCountView = (TextView) findViewById(com.veldetro.andriod.card.R.id.wordcount);

        mEnterMeView = findViewById(com.veldetro.andriod.card.R.id.enter_me);
        mLoadProgressView = findViewById(com.veldetro.andriod.card.R.id.load_progress);

        mCategoryContainerView = (LinearLayout) findViewById(com.veldetro.andriod.card.R.id.category_container);

        // Rows exist only after this call; setFeedbackUnread, setNotificationUnread,
        // getUnreadCount and the coin subtitle update read mItemMap and expect it filled.
        initItems();
    }

    @Override
    public void onClick(View v) {
        // Same 1000 ms debounce as the feedback screen: a click 600 ms after an accepted one is
        // dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (v.getId() == R.id.header) {
            toUserCenter();
        } else {
            // Rows hold their Item as view tag, set in ItemViewHolder; any other view reaching
            // here without one is ignored.
            final Object tag = v.getTag();
            if (!(tag instanceof Item)) {
                return;
            }

            final int index = ((Item) tag).tag;
            switch (index) {
                case TAG_MY_SCHEDULE:
                    toMySchedule();
                    break;

                case TAG_MY_COLLECT:
                    toMyCollect();
                    break;

                case TAG_MY_COIN:
                    toMyCoin();
                    break;

                case TAG_NOTICE_CENTER:
                    toNoticeCenter();
                    break;

                case TAG_BCZ_STORE:
                    toBczStore();
                    break;

                case TAG_FEEDBACK_PRAISE:
                    toFeedbackAndPraise();
                    break;

                case TAG_SCAN:
                    toScan();
                    break;

                case TAG_SETTINGS:
                    toSettings();
                    break;

                default:
                    break;
            }
        }
    }

    private void toUserCenter() {
        // With no network, nothing happens: neither the user center opens nor the stat is
        // recorded. With network but no current user, only the stat is recorded.
        if (!CommonUtils.ensureNetworkAvailable(getContext())) {
            return;
        }

        if (StudyManager.getInstance().getCurrentUser() != null) {
            UserCenterActivity.start(getContext());
        }

        BczStats.getInstance().countButtonClick(getContext(),
                1,
                "drawer_user_config_entry",
                "main_study",
                "btn_click",
                "b_drawer_user_config");
    }

    private void toMySchedule() {
        if (!CommonUtils.ensureNetworkAvailable(getContext())) {
            return;
        }

        ScheduleManagementActivity.start(getContext(), false);

        BczStats.getInstance().countButtonClick(getContext(),
                1,
                "drawer_my_schedule_entry",
                "main_study",
                "btn_click",
                "b_drawer_my_schedule");
    }

    private void toMyCoin() {
        BczWebActivityIntentFactory.ExchangeCenter.go(getContext(), "app_left_drawer");
    }

    private void toMyCollect() {
        BczWebActivityIntentFactory.LittleClassCollect.go(getContext());
    }

    private void toNoticeCenter() {
        setNotificationUnread(false);
        BczWebActivityIntentFactory.Notification.go(getContext());
        BczStats.getInstance().countButtonClick(getContext(),
                1,
                "drawer_open_sys_notification",
                "feedback",
                "btn_click",
                "b_drawer_open_sys_notification");
    }

    private void toBczStore() {
        StoreEntryJumper.jumpToNativeMall(getContext(), "app_left_drawer");
    }

    private void toFeedbackAndPraise() {
        if (!CommonUtils.ensureNetworkAvailable(getContext())) {
            return;
        }

        // The current red dot state is read before setFeedbackUnread clears it. In the reverse
        // order, the feedback screen would always receive false.
        FeedbackAndPraiseActivity.start(getContext(), mItemMap.get(TAG_FEEDBACK_PRAISE).iconView.isRedDotShow());
        setFeedbackUnread(false);

        BczStats.getInstance().countButtonClick(getContext(),
                1,
                "drawer_feedback_entry",
                "feedback",
                "btn_click",
                "b_drawer_feedback");
    }

    private void toScan() {

        Intent i = new Intent(getContext(), CaptureActivity.class);
        getContext().startActivity(i);

        BczStats.getInstance().countButtonClick(getContext(),
                1,
                "drawer_qr_scan_entry",
                "main_study",
                "btn_click",
                "b_drawer_qr_scan");
    }

    private void toSettings() {
        final Intent intent = new Intent(getContext(), SettingsActivity.class);
        // Request code 2 is what the host Activity receives in its onActivityResult for the
        // settings screen.
        startActivityForResult_2(intent, 2);
        BczStats.getInstance().countButtonClick(getContext(),
                1,
                "drawer_settings_entry",
                "setting",
                "btn_click",
                "b_drawer_settings");
    }

    /**
     * The view's context has to be an Activity; any other context makes this cast throw
     * ClassCastException.
     */
    private void startActivityForResult_2(Intent intent, int requestCode) {
        ((Activity)getContext()).startActivityForResult(intent, requestCode);
    }

    /**
     * Builds two vertical groups and adds them to the category container in order. Each inflated
     * row is stored in mItemMap under its tag, so the map ends up holding eight holders keyed 0 to
     * 7.
     */
    private void initItems() {
        LinearLayout currentContainer = createItemContainerView(getContext());
        mCategoryContainerView.addView(currentContainer);

        List<Item> items = new ArrayList<>(4);
        // personal
        items.add(Item.born().setTag(TAG_MY_SCHEDULE).setIconRes(R.drawable.sidebar_icon_plan_normal_default)
                .setTitle("我的计划").setOnClickListener(this));
        items.add(Item.born().setTag(TAG_MY_COLLECT).setIconRes(R.drawable.sidebar_icon_collection_normal_default)
                .setTitle("我的收藏").setOnClickListener(this));
        items.add(Item.born().setTag(TAG_MY_COIN).setIconRes(R.drawable.sidebar_icon_copper_normal_default)
                .setTitle("我的铜板").setOnClickListener(this));
        items.add(Item.born().setTag(TAG_NOTICE_CENTER).setIconRes(R.drawable.sidebar_icon_message_normal_default)
                .setTitle("通知中心").setOnClickListener(this));

        fillContainerView(getContext(), currentContainer, items, mItemMap);

        // global
        currentContainer = createItemContainerView(getContext());
        mCategoryContainerView.addView(currentContainer);

        items = new ArrayList<>(5);
        // global
        items.add(Item.born().setTag(TAG_BCZ_STORE).setIconRes(R.drawable.sidebar_icon_mall_normal_default)
                .setTitle("乐词商城").setOnClickListener(this));
        items.add(Item.born().setTag(TAG_FEEDBACK_PRAISE).setIconRes(R.drawable.sidebar_icon_like_normal_default)
                .setTitle("意见反馈/给个好评").setOnClickListener(this));
        items.add(Item.born().setTag(TAG_SCAN).setIconRes(R.drawable.sidebar_icon_scanner_normal_default)
                .setTitle("实体书扫描").setOnClickListener(this));
        items.add(Item.born().setTag(TAG_SETTINGS).setIconRes(R.drawable.sidebar_icon_setting_normal_default)
                .setTitle("设置").setOnClickListener(this));

        fillContainerView(getContext(), currentContainer, items, mItemMap);
    }

    /**
     * The 10 dp top margin separates consecutive groups; the width matches the parent and the
     * height wraps the rows.
     */
    private static LinearLayout createItemContainerView(final Context context) {
        final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = Common.dip2px(context, 10);

        final LinearLayout containerView = new LinearLayout(context);
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.setLayoutParams(p);
        return containerView;
    }

    private static void fillContainerView(final Context context,
                                          final LinearLayout containerView,
                                          final List<Item> items,
                                          final SparseArray<ItemViewHolder> items2) {
        View itemView;
        for (Item item : items) {
            // Inflated without a parent, so the layout's root params are not applied. The
            // MATCH_PARENT by 44 dp params set below decide the row size.
            itemView = LayoutInflater.from(context).inflate(com.veldetro.andriod.card.R.layout.left_drawer_item, null, false);
            // A repeated tag would replace the earlier holder in the map, while both rows stay in
            // the container.
            items2.put(item.tag, new ItemViewHolder(itemView, item));
            containerView.addView(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Common.dip2px(context, 44)));
        }
    }

    public void init(UserRecord user) {
        // A null user leaves the header as it was, with whatever avatar and texts the layout
        // already shows.
        if (user != null) {
            PicassoUtil.loadAccountUserImage(getContext(), user.getImage(), mAvatarView, R.drawable.defaultavatarbig_normal_default);
            mNickNameView.setText(user.getDisplayName());
            // The unique ID is formatted with %d under Locale.CHINA, so e.g. 1234567 appears
            // without grouping separators.
            final String bczid = String.format(Locale.CHINA, "乐词ID: %d", user.getUniqueId());
            mBczIDView.setText(bczid);
        }
    }

    public void refreshAchievement() {
        // A fetch still in progress makes this a no-op, so repeated calls never stack requests.
        if (mAchievementSubscription != null && !mAchievementSubscription.isUnsubscribed()) {
            return;
        }

        // The spinner appears only when nothing is cached. With a cache, the old numbers stay
        // visible during the reload.
        if (mLastAchievement == null) {
            mEnterMeView.setVisibility(View.GONE);
            mLoadProgressView.setVisibility(View.VISIBLE);
        }

        // The function passed to p builds one Achievement from two separate calls on the client;
        // the resulting values reach onNext below.
        mAchievementSubscription = ThriftObservables.createClient("/rpc/users")
                .d(h.e())
                .p(new z<BSUsers.Client, Achievement>() {
                    @Override
                    public Achievement call(BSUsers.Client client) {
                        final Achievement achievement = new Achievement();
                        // Each call is caught separately, so one failing does not skip the other.
                        // A failed credit call leaves coinCount at -1, which refreshAchievement
                        // treats as no new value.
                        Throwable t1 = null;
                        Throwable t2 = null;
                        try {
                            achievement.baseAchievement = client.get_achievement();
                        } catch (Throwable t) {
                            t1 = t;
                        }
                        try {
                            achievement.coinCount = client.get_credit();
                        } catch (Throwable t) {
                            t2 = t;
                            achievement.coinCount = -1;
                        }

                        // fail only when both requests failed
                        if (t1 != null && t2 != null) {
                            // This throws only when both calls failed. With one failure, a partial
                            // Achievement is returned instead: base null, or coin -1.
                            throw b_2.a(t1);
                        }

                        return achievement;
                    }
                })
                .a(a_2.a())
                .b(new bk<Achievement>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Guards against updating views once the context is gone.
                        if (getContext() == null) {
                            return;
                        }

                        // Leaves the loading state, shows dashes for both counts, and tells the
                        // user through a toast.
                        mEnterMeView.setVisibility(View.VISIBLE);
                        mLoadProgressView.setVisibility(View.GONE);

                        mDayCountView.setText("--");
                        mWordCountView.setText("--");

                        Toast.makeText(getContext(), com.veldetro.andriod.card.R.string.user_center_data_load_failed,
                                Toast.LENGTH_SHORT).show();

                        L.log.error("load achievement failed.", e);
                    }

                    @Override
                    public void onNext(Achievement achievement) {
                        if (getContext() == null) {
                            return;
                        }

                        BBAchievement a = null;
                        int coin = 0;

                        // Merges into the cache. With cache {base B1, coin 30} and result {base
                        // null, coin 45}, the merged value is {B1, 45}, so the counts from B1
                        // still show.
                        achievement = refreshAchievement(achievement);

                        if (achievement != null) {
                            a = achievement.baseAchievement;
                            // coinCount is still -1 only when no coin was ever fetched; max turns
                            // it into 0.
                            coin = Math.max(achievement.coinCount, 0);
                        }

                        // A null base after merging means no achievement was ever fetched: dashes
                        // and a toast, while the coin subtitle is still updated below.
                        if (a == null) {
                            mDayCountView.setText("--");
                            mWordCountView.setText("--");

                            Toast.makeText(getContext(), com.veldetro.andriod.card.R.string.user_center_data_load_failed,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            mDayCountView.setText(String.format(Locale.CHINA, "%d", a.getDay_done_count()));
                            mWordCountView.setText(String.format(Locale.CHINA, "%d", a.getWord_done_count()));
                        }

                        mEnterMeView.setVisibility(View.VISIBLE);
                        mLoadProgressView.setVisibility(View.GONE);

                        // Only positive counts are shown: 120 shows "120", while 0 or a clamped -1
                        // sets null and clears the subtitle.
                        mItemMap.get(TAG_MY_COIN).subtitleView.setText(coin > 0 ? String.valueOf(coin) : null);
                    }
                });

    }

    /**
     * Merges a fetch result into mLastAchievement and returns the merged value. The first result
     * becomes the cache as is, even if partial. Later results overwrite only the fields that
     * succeeded, meaning a non-null base or a coinCount of 0 or more, and then the cache object is
     * returned. A null input returns the cache, which is itself null if nothing was fetched yet.
     */
    final Achievement refreshAchievement(Achievement a) {
        if (a != null) {
            if (mLastAchievement == null) {
                mLastAchievement = a;
            } else {
                if (a.baseAchievement != null) {
                    mLastAchievement.baseAchievement = a.baseAchievement;
                }
                if (a.coinCount >= 0) {
                    mLastAchievement.coinCount = a.coinCount;
                }
                a = mLastAchievement;
            }
        } else {
            a = mLastAchievement;
        }

        return a;
    }

    /**
     * Unsubscribing also releases the guard in refreshAchievement, so the next call starts a new
     * fetch.
     */
    public void cancelRefreshAchievement() {
        if (mAchievementSubscription != null && !mAchievementSubscription.isUnsubscribed()) {
            mAchievementSubscription.unsubscribe();
        }
    }

    /**
     * Needs initItems to have run; the feedback row's holder comes from mItemMap.
     */
    public void setFeedbackUnread(final boolean unread) {
        mItemMap.get(TAG_FEEDBACK_PRAISE).iconView.setShowRedDot(unread);
    }

    public void setNotificationUnread(final boolean unread) {
        mItemMap.get(TAG_NOTICE_CENTER).iconView.setShowRedDot(unread);
    }

    /**
     * Counts only the feedback and notice rows whose red dot is showing, so the result is 0, 1 or
     * 2.
     */
    public int getUnreadCount() {
        int count = 0;
        count += mItemMap.get(TAG_FEEDBACK_PRAISE).iconView.isRedDotShow() ? 1 : 0;
        count += mItemMap.get(TAG_NOTICE_CENTER).iconView.isRedDotShow() ? 1 : 0;
        return count;
    }

    /**
     * Binds one inflated row to its Item. It sets icon, title and subtitle once at construction;
     * later changes go through iconView and subtitleView.
     */
    static class ItemViewHolder {
        private View itemView;
        private RedDotImageView iconView;
        private TextView titleView;
        TextView subtitleView;

        ItemViewHolder(View view, Item item) {
            itemView = view;
            // onClick reads this Item tag to choose a destination. The listener is the drawer
            // itself for every row built in initItems.
            itemView.setTag(item);
            itemView.setOnClickListener(item.clickListener);
            iconView = (RedDotImageView) view.findViewById(R.id.icon);
            iconView.setImageResource(item.iconRes);
            titleView = (TextView) view.findViewById(com.cyvofen.thirdparty.R.id.title);
            titleView.setText(item.title);
            subtitleView = (TextView) view.findViewById(com.veldetro.andriod.card.R.id.subtitle);
            subtitleView.setText(item.subtitle);
        }
    }

    /**
     * Describes one row. born creates an instance and each setter returns that same instance, so
     * calls chain.
     */
    static private class Item {
        private int tag;

        @DrawableRes
        private int iconRes;

        private String title;

        private String subtitle;

        private View.OnClickListener clickListener;

        static Item born() {
            return new Item();
        }

        Item setTag(int tag) {
            this.tag = tag;
            return this;
        }

        Item setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        Item setTitle(String title) {
            this.title = title;
            return  this;
        }

        Item setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        Item setOnClickListener(View.OnClickListener l) {
            this.clickListener = l;
            return this;
        }
    }

    /**
     * Inner class pairing an achievement with a coin count. coinCount -1 marks a failed credit
     * call, both in a fresh result and in the cache.
     */
    class Achievement {
        BBAchievement baseAchievement;
        int coinCount;
    }
}
