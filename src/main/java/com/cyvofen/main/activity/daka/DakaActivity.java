/*
 * Shows the user's check-in record (a calendar, today's word count and total check-in days) and
 * lets them share it to WeChat friends, WeChat moments, QQ, Qzone or Weibo. onCreate picks the
 * orientation and layout, binds the views, then calls syncAndLoadDaka, which syncs learn records
 * and loads the share info off the main thread. showShareInfo stores that info, fills the screen
 * and enables the share buttons. A share click may first detour through the share settings screen,
 * whose result returns via onActivityResult; otherwise ShareParams are built and handed to a
 * lazily created ShareDelegate. ShareCallback reacts to the outcome and reports a success over
 * Thrift.
 */
package com.cyvofen.main.activity.daka;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.auth.AuthException;
import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.auth.share.ShareDelegate;
import com.cyvofen.client.business.auth.share.ShareParams;
import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.models.ScheduleRecord;
import com.cyvofen.client.business.image.PosterImageSpec;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.poster.PosterBackgrounds;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.util.TimeUtil;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.activity.DakaLottery;
import com.cyvofen.main.activity.daka.poster.PosterData;
import com.cyvofen.main.customview.calendar.CalendarView;
import com.cyvofen.main.customview.calendar.SpecialDateView;
import com.cyvofen.main.provider.CheckInDayProvider;
import com.cyvofen.main.rx.StudyConfigObservables;
import com.cyvofen.main.settings.share.ShareDakaPrefs;
import com.cyvofen.main.settings.share.ShareDakaSettingActivity;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.online.bs_socials.BBShareChannel;
import com.cyvofen.online.bs_socials.BBShareModule;
import com.cyvofen.online.bs_socials.BSSocials;
import com.cyvofen.online.user_study_api.UserDakaShareInfo;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.thrift.TServiceClient;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class DakaActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Request code for launching the share settings screen; handleShareSettingsResult only
     * consumes results carrying this code.
     */
    public static final int SHARE_SETTING_REQUEST_CODE = 321;

    /**
     * Intent extra that, when present, overrides ConfigHelper.isPortraitMode() in onCreate.
     */
    public static final String PORTRAIT_MODE_EXTRA = "portrait_mode";

    /**
     * Used as the log tag and as the tag passed to cancelByTag in onDestroy.
     */
    static final String TAG = DakaActivity.class.getSimpleName();
    // index of the next poster image, rotated across shares
    private static int imageIndex = 0;
    /**
     * Holds the most recent share-success report, replaced on every successful share.
     */
    ThriftRequest<?, ?> shareRequest;

    private RelativeLayout contentView;
    private View progressContainer;
    private View progressView;
    private TextView tipView;
    private CalendarView calendarView;
    private View calendarDivider;
    private View dakaRecordsView;
    private TextView todayCountView;
    private TextView dakaDaysView;
    private View postSuccessView;
    private EditText checkinText;
    private View weixinShareView;
    private View weixinCircleShareView;
    private View qqShareView;
    private View qzoneShareView;
    private View weiboShareView;

    /**
     * Null until showShareInfo runs; the share methods and CalendarReadyCallback dereference it.
     */
    private UserDakaShareInfo shareInfo;
    /**
     * Set by each share method before sharing, then read by ShareSuccessRequest when the success
     * is reported.
     */
    private BBShareChannel shareChannel;
    private boolean portraitMode;

    /**
     * Created lazily in onShareOptionSelected before any share method runs, because those methods
     * hand it to the delegate.
     */
    private ShareCallback shareCallback;

    /**
     * Created by whichever share method runs first, then reused; it also receives activity results
     * and is released in onDestroy.
     */
    private ShareDelegate shareDelegate;

    /**
     * Tracks the running sync-and-load, so a second call while it is active does nothing.
     */
    private Subscription loadSubscription;

    /**
     * Tracks the festival-dialog check; checkNewYearDialog cancels it before starting a new one.
     */
    private Subscription springSubscription;

    /**
     * Returns early while a load is still subscribed, so repeated taps on the retry container
     * never start a parallel load. Rx unsubscribes after onError, so a retry after a failure is
     * allowed. bookId and todayCount are read on the calling thread before the chain starts. The
     * same todayCount feeds both the loader and the displayed count.
     */
    private void syncAndLoadDaka() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            return;
        }
        tipView.setText("正在生成打卡数据");
        progressView.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.VISIBLE);

        final int bookId = ActivityGuard.getInstance().getCurrentSchedule().bookId;
        final int todayCount = LearnRecordManager.getInstance().getTodayCount();

        loadSubscription = LearnRecordManager.getInstance().syncRecords(this)
                .map(new Func1<Integer, Pair<Integer, UserDakaShareInfo>>() {
                    @Override
                    public Pair<Integer, UserDakaShareInfo> call(Integer n) {
                        // Blocks inside map until the loader emits, pairing the share info with
                        // the number emitted by syncRecords. If the loader emits nothing, first()
                        // throws, and the chain ends in onError.
                        UserDakaShareInfo shareInfo = DakaShareInfoLoader.load(DakaActivity.this, bookId, todayCount).toBlocking().first();
                        return Pair.create(n, shareInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Integer, UserDakaShareInfo>>() {
                    @Override
                    public void onCompleted() {
                        // nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(TAG, "sync and daka failed. " + e);
                        // Shows a toast and turns the progress area into a retry prompt; the
                        // shareInfo field keeps its previous value.
                        showLoadError(DialogUtils.getErrorMessage(DakaActivity.this, e));
                    }

                    @Override
                    public void onNext(Pair<Integer, UserDakaShareInfo> pair) {
                        // Only a positive number from syncRecords updates the last-sync-time
                        // preference. For example, 0 or null leaves the stored time unchanged, but
                        // the share info is still shown.
                        if (pair.first != null && pair.first > 0) {
                            PrefsHelper.putLong("pref_learn_record_last_sync_time",
                                    System.currentTimeMillis());
                        }

                        showShareInfo(pair.second, todayCount);
                    }
                });

    }

    /**
     * Reports a completed share to the "/rpc/socials" service. It keeps only a weak reference, so
     * a pending request does not hold a finished activity in memory.
     */
    private static class ShareSuccessRequest extends ThriftRequest {

        final WeakReference<DakaActivity> activityRef;

        ShareSuccessRequest(DakaActivity activity) {
            super("/rpc/socials");
            this.activityRef = new WeakReference<>(activity);
        }

        protected Boolean sendShareSuccess(BSSocials.Client client) throws Exception {
            DakaActivity activity = activityRef.get();
            // When the activity is gone, it returns null without calling the service; otherwise it
            // sends the daka module, the channel chosen by the last share method and the current
            // time.
            return activity == null ? null : client.send_share_success(
                    BBShareModule.SHARE_MODULE_DAKA, activity.shareChannel, System.currentTimeMillis());
        }

        protected void handleResult(Boolean aBoolean) {

        }

        @Override
        protected Object doInBackground(TServiceClient client) throws Exception {
            return sendShareSuccess((BSSocials.Client) client);
        }

        @Override
        protected void onError(Exception e) {

        }

        @Override
        protected void onResult(Object result) {
            handleResult((Boolean) result);
        }
    }

    /**
     * Receives share outcomes from ShareDelegate through a weak reference. Each handler does
     * nothing once the activity has been collected.
     */
    private static class ShareCallback implements ShareDelegate.ShareCallback {

        final WeakReference<DakaActivity> activityRef;

        ShareCallback(DakaActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onShareStart(ShareChannel channel) {

        }

        @Override
        public void onShareSuccess(final ShareChannel channel) {
            final DakaActivity activity = activityRef.get();
            if (activity != null) {
                // With the lottery enabled, a success opens the lottery screen; otherwise it shows
                // a toast and the success panel. The server report below is sent in both cases.
                if (ActivityGuard.getInstance().isDakaLotteryEnabled()) {
                    DakaLottery.start(activity);
                } else {
                    Toast.makeText(activity, "打卡成功", Toast.LENGTH_SHORT).show();
                    activity.postSuccessView.setVisibility(View.VISIBLE);
                }

                activity.shareRequest = new ShareSuccessRequest(activity);

                ThriftRequestManager.getInstance().execute(activity.shareRequest);
            }
        }

        @Override
        public void onShareCancel() {

        }

        @Override
        public void onShareError(final ShareChannel channel, Throwable error) {

            final DakaActivity activity = activityRef.get();
            if (activity != null) {
                // Only an AuthException with code -5, on a WeChat channel in poster (non-classic)
                // style, gets the retry dialog. Its "retry" button repeats the poster share; its
                // classic button forces the plain WEB share via forcePure. All other errors,
                // including -5 on other channels, fall through to the failure toast.
                if (error instanceof AuthException && ((AuthException) error).getCode() == -5) {
                    if ((channel == ShareChannel.WEIXIN || channel == ShareChannel.WEIXIN_CIRCLE)
                            && !ShareDakaPrefs.isClassicStyle()) {
                        new CommonDialog.AlertDialogBuilder(activity)
                                .setTitle("提示")
                                .setMessage("获取海报打卡数据失败")
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (channel == ShareChannel.WEIXIN) {
                                            activity.shareWeixinFriend(false);
                                        } else {
                                            activity.shareWeixinCircle(false);
                                        }
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .setNeutralButton("尝试经典样式", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (channel == ShareChannel.WEIXIN) {
                                            activity.shareWeixinFriend(true);
                                        } else {
                                            activity.shareWeixinCircle(true);
                                        }
                                    }
                                })
                                .setCancelable(true)
                                .create()
                                .show();
                        return;
                    }
                }
                Toast.makeText(activity, "打卡失败，" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onShareSend(ShareChannel channel) {

        }
    }

    /**
     * Records the share button click under ids built from the channel. For example, WEIXIN in
     * classic style gives statsId "daka_weixin_classic_" plus channel.toString(), and sid
     * "b_daka_share_" plus channel.toString() plus "_classics". Non-WeChat channels use
     * "main_study_daka_share_" and "b_daka_share_" prefixes with no style suffix.
     */
    private void trackShareClick(ShareChannel channel) {
        if (channel == ShareChannel.WEIXIN || channel == ShareChannel.WEIXIN_CIRCLE) {
            boolean classics = ShareDakaPrefs.isClassicStyle();
            String statsId = (classics ? "daka_weixin_classic_" : "daka_weixin_poster_") + channel.toString();
            String sid = "b_daka_share_" + channel.toString() + (classics ? "_classics" : "_poster");
            StatsManager.getInstance().recordButtonClick(this, 1, statsId, "main_study", "btn_click", sid);
        } else {
            StatsManager.getInstance().recordButtonClick(this, 1, "main_study_daka_share_" + channel.toString(), "main_study", "btn_click", "b_daka_share_" + channel.toString());
        }
    }

    /**
     * Builds the poster share for WeChat channels; other channels are ignored here. The caller has
     * already set params on shareDelegate, so this fills in the same params object. The share
     * itself starts only after the user's avatar has loaded asynchronously.
     */
    private void shareWeixinContent(final ShareChannel channel, final ShareParams params) {
        if (channel == ShareChannel.WEIXIN || channel == ShareChannel.WEIXIN_CIRCLE) {
            List<String> imageUrls = shareInfo.weixin_share_pic_urls;
            if (!CollectionUtils.isEmpty(imageUrls)) {
                // Resets the shared static index when it is past the end, then uses it and
                // post-increments, so images rotate across shares. For example, with 3 URLs, index
                // 2 picks the third image and becomes 3; the next call resets it to 0. The reset
                // also covers a list that shrank since the last share.
                imageIndex = imageIndex > imageUrls.size() - 1 ? 0 : imageIndex;
                String image = imageUrls.get(imageIndex++ % imageUrls.size());
                List<Integer> bg = Arrays.asList(PosterBackgrounds.getAll());

                params.poster = new PosterImageSpec(bg, image);
                params.poster.setBackgroundCount(bg.size());
                Log.d(TAG, "poster selected: " + params.imageUrl + "; select index: " + imageIndex + "; all: " + imageUrls);

                PicassoUtil.loadAccountUserImage(this, ActivityGuard.getInstance().getCurrentUser().getImage(),
                        com.cyvofen.gameshow.R.drawable.defaultavatarbig_normal_default, new PicassoUtil.UserCountImageLoader() {
                            @Override
                            public void onImageLoaded(Object image) {
                                // Total days come from shareInfo, but today's count is re-read
                                // from LearnRecordManager when the avatar arrives, not from the
                                // value captured at load time.
                                PosterData poster = new PosterData(image, shareInfo.total_daka_days,
                                LearnRecordManager.getInstance().getTodayCount(), ActivityGuard.getInstance().getCurrentUser().getDisplayName());
                                shareDelegate.setPosterData(poster).share(channel);
                            }
                        });

            } else {
                // With no poster images, it falls back to a web share on the same channel.
                params.shareType = ShareParams.ShareType.WEB;
                shareDelegate.share(channel);
            }
        }
    }

    /**
     * Converts the check-in dates to seconds and sorts them newest first (rhs - lhs, so [100, 300,
     * 200] becomes [300, 200, 100]) before building Calendar days. If either conversion returns
     * null, the calendar stays hidden and no special-day overlay is shown.
     */
    private void showCalendar(UserDakaShareInfo shareInfo) {
        List<Integer> seconds = TimeUtil.convert2Seconds(shareInfo.daka_dates);
        if (seconds != null) {
            Collections.sort(seconds, new Comparator<Integer>() {
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return rhs - lhs;
                }
            });

            List<Calendar> dakaDays = CheckInDayProvider.toCalendars(this, seconds);
            if (dakaDays == null) {
                return;
            }

            calendarView.setVisibility(View.VISIBLE);
            calendarView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

            calendarView.setDakaDays(dakaDays, new CalendarReadyCallback(this));
        }
    }

    /**
     * Called back by CalendarView once it has laid out the check-in days, so the special-day
     * overlay can be drawn on top of it.
     */
    private static class CalendarReadyCallback implements CalendarView.Callback {

        final WeakReference<DakaActivity> activityRef;

        CalendarReadyCallback(DakaActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPrepare() {

        }

        @Override
        public void onReady() {
            DakaActivity activity = activityRef.get();
            if (activity != null) {
                // Reads shareInfo from the activity; showShareInfo assigns it before calling
                // showCalendar, so it is set by the time the calendar is ready.
                new SpecialDateView.Builder().setCalendarView(activity.calendarView).setSpecialDays(activity.shareInfo.special_days).show(activity, activity.contentView);
            }
        }
    }

    /**
     * The field is assigned first because showCalendar's callback and every share method read
     * this.shareInfo rather than the argument. After filling the calendar and counts, it hides the
     * progress area and enables the five share buttons at full opacity. It ends with the
     * festival-dialog check.
     */
    private void showShareInfo(UserDakaShareInfo shareInfo, int todayCount) {
        this.shareInfo = shareInfo;

        // 打卡日历
        showCalendar(shareInfo);

        // 今日背词数
        todayCountView.setText(String.valueOf(todayCount));

        // 打卡天数
        dakaDaysView.setText(String.valueOf(shareInfo.total_daka_days));

        dakaRecordsView.setVisibility(View.VISIBLE);
        dakaRecordsView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        calendarDivider.setVisibility(View.VISIBLE);
        calendarDivider.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

        progressContainer.setVisibility(View.GONE);

        // checkinText exists only in the landscape layout; portrait mode skips prefilling it.
        if (checkinText != null) {
            checkinText.setText(this.shareInfo.getWeibo_share_txt());
        }

        weixinShareView.setEnabled(true);
        weixinShareView.setAlpha(1.0f);
        weixinCircleShareView.setEnabled(true);
        weixinCircleShareView.setAlpha(1.0f);
        qqShareView.setEnabled(true);
        qqShareView.setAlpha(1.0f);
        qzoneShareView.setEnabled(true);
        qzoneShareView.setAlpha(1.0f);
        weiboShareView.setEnabled(true);
        weiboShareView.setAlpha(1.0f);

        checkNewYearDialog();
    }

    /**
     * Leaves the progress container visible and clickable with a retry prompt, so onClick on it
     * calls syncAndLoadDaka again. Only the spinner is hidden.
     */
    private void showLoadError(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        tipView.setText("点击重试");
        progressView.setVisibility(View.INVISIBLE);
    }

    /**
     * Either forcePure or the classic-style preference makes this a WEB share sent straight to
     * WeChat; otherwise it is an IMAGE share routed through the poster path. The description comes
     * from the editable field in landscape and from shareInfo in portrait.
     */
    private void shareWeixinFriend(boolean forcePure) {
        shareChannel = BBShareChannel.SHARE_CHANNEL_WEIXIN_FRIEND;
        boolean pureImage = forcePure || ShareDakaPrefs.isClassicStyle();
        ShareParams params = new ShareParams();
        params.iconRes = R.drawable.iph_xueba;
        params.shareType = pureImage ? ShareParams.ShareType.WEB : ShareParams.ShareType.IMAGE;
        params.text = checkinText != null ? checkinText.getText().toString() : shareInfo.getWeibo_share_txt(); // 分享的描述
        params.url = shareInfo.getWeixin_share_url(); // 分享的网页地址
        params.title = shareInfo.getWeixin_share_title();

        if (shareDelegate == null) {
            shareDelegate = ShareDelegate.with(this);
        }
        shareDelegate.setShareParams(params).setShareCallback(shareCallback);
        if (pureImage) {
            shareDelegate.share(ShareChannel.WEIXIN);
        } else {
            shareWeixinContent(ShareChannel.WEIXIN, params);
        }
    }

    /**
     * Opens the share settings screen instead of sharing, and returns true, only for the two
     * WeChat buttons. It also requires that the settings screen still needs showing and that
     * WeChat is installed. The clicked view id is passed along so the result can say which button
     * to resume.
     */
    private boolean interceptShareSettings(int viewId) {
        boolean shouldIntercept = (viewId == R.id.share_weixin || viewId == R.id.share_weixin_circle)
                && ShareDakaSettingActivity.isNeedShow()
                && ThirdPartyAuthDelegate.isWeixinInstalled(this);
        if (shouldIntercept) {
            ShareDakaSettingActivity.start(this, SHARE_SETTING_REQUEST_CODE, viewId);
        }
        return shouldIntercept;
    }

    /**
     * A mode of 0 (the default when absent) means the result is not from the settings screen, so
     * it is left for shareDelegate. A nonzero mode is consumed even when the user cancelled, so it
     * never reaches the delegate. On RESULT_OK, the mode is passed on as a share option id and
     * matched against the share button ids.
     */
    private boolean handleShareSettingsResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_SETTING_REQUEST_CODE && data != null) {
            int settingMode = ShareDakaSettingActivity.getSelectedMode(data, 0);
            if (settingMode != 0) {
                if (resultCode == RESULT_OK) {
                    onShareOptionSelected(settingMode);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Cancels any earlier check first, so reloading the data cannot stack two subscriptions or two
     * dialogs. The config is only queried during the Spring Festival. Errors are ignored, and the
     * dialog appears only on an explicit true.
     */
    private void checkNewYearDialog() {
        if (springSubscription != null && !springSubscription.isUnsubscribed()) {
            springSubscription.unsubscribe();
        }

        if (TimeUtil.isSpringFestival()) {
            springSubscription = StudyConfigObservables.shouldShowNewYearDialog().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean showDialog) {
                    if (showDialog != null && showDialog) {
                        new NewYearDialogFragment().show(getSupportFragmentManager(), "newyear");
                    }
                }
            });

        }

    }

    /**
     * Same flow as shareWeixinFriend, but for WeChat moments; it records the circle channel for
     * the success report.
     */
    private void shareWeixinCircle(boolean forcePure) {
        shareChannel = BBShareChannel.SHARE_CHANNEL_WEIXIN_CIRCLE;
        boolean pureImage = forcePure || ShareDakaPrefs.isClassicStyle();
        ShareParams params = new ShareParams();
        params.iconRes = R.drawable.iph_xueba;
        params.shareType = pureImage ? ShareParams.ShareType.WEB : ShareParams.ShareType.IMAGE;
        params.text = checkinText != null ? checkinText.getText().toString() : shareInfo.getWeibo_share_txt(); // 分享的描述
        params.url = shareInfo.getWeixin_share_url(); // 分享的网页地址
        params.title = shareInfo.getWeixin_share_title();
        if (shareDelegate == null) {
            shareDelegate = ShareDelegate.with(this);
        }
        shareDelegate.setShareParams(params).setShareCallback(shareCallback);
        if (pureImage) {
            shareDelegate.share(ShareChannel.WEIXIN_CIRCLE);
        } else {
            shareWeixinContent(ShareChannel.WEIXIN_CIRCLE, params);
        }
    }

    /**
     * A TEXT share to Weibo carrying the description plus the Weibo image URL. It sets no page URL
     * or title.
     */
    private void shareWeibo() {
        shareChannel = BBShareChannel.SHARE_CHANNEL_SINA;

        ShareParams params = new ShareParams();
        params.iconRes = R.drawable.iph_xueba;
        params.shareType = ShareParams.ShareType.TEXT;  // 分享文本 + 网页
        params.text = checkinText != null ? checkinText.getText().toString() : shareInfo.getWeibo_share_txt(); // 分享的描述
        params.imageUrl = shareInfo.getWeibo_share_img_url(); // 分享图片
        if (shareDelegate == null) {
            shareDelegate = ShareDelegate.with(this);
        }
        shareDelegate.setShareParams(params).setShareCallback(shareCallback).share(ShareChannel.WEIBO);
    }

    /**
     * A web share to QQ that uses the Qzone page URL with the WeChat title.
     */
    private void shareQq() {
        shareChannel = BBShareChannel.SHARE_CHANNEL_QQ_FRIEND;

        ShareParams params = new ShareParams();
        params.iconRes = R.drawable.iph_xueba;
        params.shareType = ShareParams.ShareType.WEB; // 分享网页
        params.url = shareInfo.getQzone_share_url(); // 分享的网页地址
        params.title = shareInfo.getWeixin_share_title();

        if (shareDelegate == null) {
            shareDelegate = ShareDelegate.with(this);
        }
        shareDelegate.setShareParams(params).setShareCallback(shareCallback).share(ShareChannel.QQ);
    }

    /**
     * A web share to Qzone, built the same way as the QQ share.
     */
    private void shareQzone() {
        shareChannel = BBShareChannel.SHARE_CHANNEL_QQ_CIRCLE;

        ShareParams params = new ShareParams();
        params.iconRes = R.drawable.iph_xueba;
        params.shareType = ShareParams.ShareType.WEB; // 分享网页
        params.url = shareInfo.getQzone_share_url(); // 分享的网页地址
        params.title = shareInfo.getWeixin_share_title();

        if (shareDelegate == null) {
            shareDelegate = ShareDelegate.with(this);
        }
        shareDelegate.setShareParams(params).setShareCallback(shareCallback).share(ShareChannel.QZONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings-screen results are handled first; any other result goes to shareDelegate, but
        // only if a share has created it.
        if (!handleShareSettingsResult(requestCode, resultCode, data) && shareDelegate != null) {
            shareDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both close buttons finish the screen, and the progress container acts as the retry
        // trigger. Every other id, in practice the share buttons, may be intercepted by the
        // settings screen before sharing.
        switch (id) {
            case com.cyvofen.gameshow.R.id.close:
            case R.id.close_post_success:
                finish();
                break;
            case R.id.daka_progress_container:
                syncAndLoadDaka();
                break;
            default:
                if (!interceptShareSettings(id)) {
                    onShareOptionSelected(id);
                }

                break;
        }
    }

    /**
     * Ensures the callback exists before the share methods attach it. The share starts before the
     * click is tracked, and unknown ids are ignored.
     */
    private void onShareOptionSelected(int shareOption) {
        if (shareCallback == null) {
            shareCallback = new ShareCallback(this);
        }

        switch (shareOption) {
            case R.id.share_weixin:
                shareWeixinFriend(false);
                trackShareClick(ShareChannel.WEIXIN);
                break;
            case R.id.share_weixin_circle:
                shareWeixinCircle(false);
                trackShareClick(ShareChannel.WEIXIN_CIRCLE);
                break;
            case R.id.share_qq:
                shareQq();
                trackShareClick(ShareChannel.QQ);
                break;
            case R.id.share_qzone:
                shareQzone();
                trackShareClick(ShareChannel.QZONE);
                break;
            case R.id.share_weibo:
                shareWeibo();
                trackShareClick(ShareChannel.WEIBO);
                break;
            default:
                // do nothing
                break;
        }

    }

    /**
     * The theme is applied before super.onCreate so it takes effect for this activity. The screen
     * finishes immediately when there is no current schedule, and the stored check-in day count is
     * raised to at least 1 (0 becomes 1). Every view must be bound before syncAndLoadDaka, because
     * its callbacks touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtil.setThemeOnAppCompatActivityCreate(this);
        super.onCreate(savedInstanceState);

        if (ActivityGuard.getInstance().intercept(this)) {
            return;
        }

        ScheduleRecord schedule = ActivityGuard.getInstance().getCurrentSchedule();
        if (schedule == null) {
            finish();
            return;
        } else {
            schedule.dakaDays = Math.max(schedule.dakaDays, 1);
        }

        if (ActivityGuard.getInstance().getCurrentSchedule() == null) {
            finish();
            return;
        }

        // An explicit intent extra wins over the app-wide portrait setting, and the choice fixes
        // both the orientation and the layout.
        if (getIntent().hasExtra(PORTRAIT_MODE_EXTRA)) {
            portraitMode = getIntent().getBooleanExtra(PORTRAIT_MODE_EXTRA, false);
        } else {
            portraitMode = ConfigHelper.isPortraitMode();
        }

        if (portraitMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_daka_portrait);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_daka);
        }

        contentView = (RelativeLayout)findViewById(R.id.content_view);

        progressContainer = findViewById(R.id.daka_progress_container);
        progressContainer.setOnClickListener(this);
        progressView = findViewById(R.id.daka_progress);
        tipView = (TextView) findViewById(R.id.daka_tip);

        calendarView = (CalendarView)findViewById(R.id.calendar);
        calendarDivider = findViewById(R.id.calendar_divider);

        dakaRecordsView = findViewById(R.id.daka_records);
        dakaDaysView = (TextView)findViewById(R.id.daka_days);
        todayCountView = (TextView)findViewById(R.id.today_count);

        postSuccessView = findViewById(R.id.post_success);

        // Only the landscape layout has the editable check-in text. It gets a white rounded
        // rectangle (4dp radius) with a 1px themed border.
        if (!portraitMode) {
            checkinText = (EditText)findViewById(R.id.checkin_text);

            GradientDrawable drawableFg = new GradientDrawable();
            drawableFg.setShape(GradientDrawable.RECTANGLE);
            drawableFg.setCornerRadius(DisplayUtil.dpToPx(this, 4.0f));
            drawableFg.setStroke(1, ThemeUtil
                    .getThemeColorWithAttr(this, com.cyvofen.gameshow.R.attr.color_button_text_mediabar));
            drawableFg.setColor(ThemeUtil
                    .getThemeColorWithAttr(this, com.cyvofen.gameshow.R.attr.color_common_white));
            ViewCompat.setBackground(checkinText, drawableFg);
        }

        findViewById(com.cyvofen.gameshow.R.id.close).setOnClickListener(this);

        findViewById(R.id.close_post_success).setOnClickListener(this);

        weiboShareView = findViewById(R.id.share_weibo);
        weiboShareView.setOnClickListener(this);

        weixinShareView = findViewById(R.id.share_weixin);
        weixinShareView.setOnClickListener(this);

        weixinCircleShareView = findViewById(R.id.share_weixin_circle);
        weixinCircleShareView.setOnClickListener(this);

        qqShareView = findViewById(R.id.share_qq);
        qqShareView.setOnClickListener(this);

        qzoneShareView = findViewById(R.id.share_qzone);
        qzoneShareView.setOnClickListener(this);

        syncAndLoadDaka();
    }

    /**
     * Stops the Thrift requests carrying TAG and both Rx subscriptions, then releases the share
     * delegate if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThriftRequestManager.getInstance().cancelByTag(TAG);

        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        if (springSubscription != null && !springSubscription.isUnsubscribed()) {
            springSubscription.unsubscribe();
        }

        if (shareDelegate != null) {
            shareDelegate.release();
        }
    }

    /**
     * Pairs with onResumeFragments to mark this page's visible time for statistics.
     */
    @Override
    public void onPause() {
        super.onPause();
        PageStatsTracker.onPause(this);
    }

    /**
     * Resumes page tracking here, after fragments have resumed, rather than in onResume.
     */
    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        PageStatsTracker.onResume(this);
    }
}
