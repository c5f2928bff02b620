/*
 * Static launchers that fill an Arguments bundle and open BczWebActivity with it. Each nested
 * class exposes one go() method that writes a title, a url_strategy and usually a default_url,
 * sometimes with extra keys, and then calls BczWebActivity.start. The keys are put into the bundle
 * from getArguments(), which start() reads again to build the intent extras. Some entries set a
 * non-zero url_strategy and no default_url. Two entries also keep an update-time value in static
 * memory and write it to PrefsHelper each time they are opened.
 */
package com.cyvofen.client.business.webview.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.client.business.webview.JsonParams;
import com.cyvofen.client.business.webview.args.Arguments;

import java.util.Locale;

public final class BczWebActivityIntentFactory {



    private BczWebActivityIntentFactory() {

    }

    /**
     * Builds the arguments from a parsed JSON descriptor. Only the "little_class" type gets extra
     * handling, and every other type passes the title and URL through unchanged.
     */
    public static void startIntent(@NonNull Context context, @NonNull JsonParams.WebActivityIntentI info) {
        Arguments arguments = new Arguments();
        Bundle mArgs = arguments.getArguments();

        // For "little_class" the title falls back to a fixed text when it is empty, sharing is
        // turned on and the URL is made absolute.
        if (TextUtils.equals(info.type, "little_class")) {
            mArgs.putString("title", TextUtils.isEmpty(info.title) ? "小讲堂" : info.title);
            mArgs.putBoolean("display_share", true);
            // The relative info.url is prefixed with the data host and given the query parameter
            // inbczapp=android. For example, a path "/lesson/7" becomes the data host followed by
            // "/lesson/7" with inbczapp=android appended by StringUtil.appendUrlQueryParam.
            mArgs.putString("default_url", StringUtil.appendUrlQueryParam(PathUtil.getDataDns() + info.url, "inbczapp=android"));
            mArgs.putInt("url_strategy", 0);

        } else {
            mArgs.putString("title", info.title);
            mArgs.putString("default_url", info.url);
            mArgs.putInt("url_strategy", 0);
        }

        BczWebActivity.start(context, arguments);
    }

    /**
     * Opens an arbitrary URL with an empty, non-null title. The activity therefore keeps its app
     * bar visible, with the title left blank until the page sets one.
     */
    public static final class AdWeb {

        private AdWeb() {
        }

        public static void go(Context context, String url) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "");
            args.putString("default_url", url);
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class BczStoreCollect {

        private BczStoreCollect() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "收藏商品");
            args.putString("default_url", context.getResources().getString(R.string.url_bcz_store_collect));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class ExchangeCenter {

        private ExchangeCenter() {
        }

        public static void go(Context context, String trace) {
            // The URL resource is a format string filled with the current time in milliseconds,
            // turned to text with Locale.US so the digits stay ASCII whatever the device locale.
            String inchargeUrl = String.format(Locale.US, context.getResources().getString(R.string.url_exchanged), String.valueOf(System.currentTimeMillis()));
            // The trace is appended only when it is non-empty. For example, trace "abc" adds
            // "?trace=abc" to the formatted URL.
            if (!TextUtils.isEmpty(trace)) {
                inchargeUrl = inchargeUrl + "?trace=" + trace;
            }

            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "兑换中心");
            args.putString("default_url", inchargeUrl);
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class Notification {

        private Notification() {
        }

        /**
         * No default_url is set here. The page to load is left to url_strategy 2.
         */
        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "通知");
            args.putInt("url_strategy", 2);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class WeixinRemind {

        private WeixinRemind() {
        }

        /**
         * As with Notification, no URL is given here, and the choice of page rests on url_strategy
         * 3.
         */
        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "微信提醒");
            args.putInt("url_strategy", 3);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class HobbyCircle {

        private HobbyCircle() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "兴趣圈");
            args.putString("default_url", context.getResources().getString(R.string.url_hobby_circle));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class LittleClassCollect {

        private LittleClassCollect() {

        }

        public static void go(Context context) {
            // The query is fixed: device_name is always "android" and night_mode is always
            // "false", after the data host and the /little_class/collect path.
            String url = String.format(Locale.US, "%s/little_class/collect?device_name=%s&night_mode=%s", PathUtil.getDataDns(), "android", "false");
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "我的收藏");
            args.putString("default_url", url);
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class BczOfflinePk {

        private BczOfflinePk() {
        }

        public static void go(Context context, String pkUrl) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            // The two-space title is non-null, so the app bar is shown, but it has no visible
            // text.
            args.putString("title", "  ");
            args.putInt("url_strategy", 0);
            args.putString("default_url", pkUrl);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class bczDakaLottery {

        private bczDakaLottery() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "");
            args.putInt("url_strategy", 0);
            // Passes the current user from ActivityGuard as a Parcelable alongside the usual keys,
            // and turns sharing off explicitly.
            args.putParcelable("user", ActivityGuard.getInstance().getUser());
            args.putBoolean("display_share", false);
            args.putString("default_url", context.getResources().getString(R.string.url_daka_lottery));
            BczWebActivity.start(context, arguments);

        }
    }

    public static final class CyvofenCampaign {

        /**
         * Held in memory and loaded from preferences once, when this class is first initialised.
         * The setter changes only this in-memory copy.
         */
        private static int sCampaignUpdateTime;

        public static int getCampaignUpdateTime() {
            return sCampaignUpdateTime;
        }

        public static void setCampaignUpdateTime(int campaignUpdateTime) {
            sCampaignUpdateTime = campaignUpdateTime;
        }

        static {
            sCampaignUpdateTime = PrefsHelper.getInt("pref_campaign_update_time");
        }

        private CyvofenCampaign() {
        }

        /**
         * Uses url_strategy 1 and no default_url, unlike most other entries.
         */
        public static void go(Context context) {
            Arguments bundle = new Arguments();
            Bundle args = bundle.getArguments();
            args.putString("title", "例词通活动");
            args.putInt("url_strategy", 1);
            BczWebActivity.start(context, bundle);
            // Runs after the activity is started, so any value set through setCampaignUpdateTime
            // is saved to preferences only when this page is opened.
            PrefsHelper.putInt("pref_campaign_update_time", sCampaignUpdateTime);
        }
    }

    public static final class CyvofenFeedback {

        /**
         * Works the same way as the campaign time: read from preferences at class initialisation,
         * changed in memory by the setter, and persisted in go().
         */
        private static int sFeedbackUpdateTime;

        public static void setFeedbackUpdateTime(int feedbackUpdateTime) {
            sFeedbackUpdateTime = feedbackUpdateTime;
        }

        static {
            sFeedbackUpdateTime = PrefsHelper.getInt("pref_feedback_update_time");
        }

        private CyvofenFeedback() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "意见反馈");
            args.putString("default_url", context.getString(R.string.url_feedback));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
            // Persists the in-memory feedback time each time this page is opened, even if the
            // setter was never called, in which case it writes back the value just read.
            PrefsHelper.putInt("pref_feedback_update_time", sFeedbackUpdateTime);
        }
    }

    public static final class PrivateProtocol {

        private PrivateProtocol() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", context.getString(R.string.main_login_private_protocol_title));
            args.putString("default_url", context.getResources().getString(R.string.url_private_protocol));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class BczProtocol {

        private BczProtocol() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", context.getString(R.string.main_login_bcz_protocol_title));
            args.putString("default_url", context.getResources().getString(R.string.url_bcz_protocol));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class HeroEntry {

        private HeroEntry() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "英雄来战!");
            // The current time in milliseconds is passed as a format argument to the URL resource,
            // so each launch gets a distinct URL, unlike HeroWithdraw, which uses its resource as
            // is.
            args.putString("default_url", context.getResources().getString(R.string.url_hero_entry, System.currentTimeMillis()));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class HeroWithdraw {

        private HeroWithdraw() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "英雄来战!");
            args.putString("default_url", context.getResources().getString(R.string.url_hero_withdraw));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class BcziReadTest {

        private BcziReadTest() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", context.getString(R.string.word_test_title_read));
            args.putString("default_url", context.getResources().getString(R.string.url_read_test));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class BcziListenerTest {

        private BcziListenerTest() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", context.getString(R.string.word_test_title_listen));
            args.putString("default_url", context.getResources().getString(R.string.url_listen_test));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class BcziRead {

        private BcziRead() {
        }

        public static void go(Context context) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "例词通-爱阅读");
            args.putString("default_url", context.getResources().getString(R.string.url_i_read));
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

    public static final class RankPk {

        private RankPk() {
        }

        /**
         * The caller's URL is used unchanged as default_url, without a host prefix or extra query
         * parameters.
         */
        public static void go(Context context, String rankPkURL) {
            Arguments arguments = new Arguments();
            Bundle args = arguments.getArguments();
            args.putString("title", "例词通英语达人");
            args.putString("default_url", rankPkURL);
            args.putInt("url_strategy", 0);
            BczWebActivity.start(context, arguments);
        }
    }

}
