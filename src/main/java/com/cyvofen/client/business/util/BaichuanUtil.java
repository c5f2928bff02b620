/*
 * Sets up the Alibaba Baichuan SDK and its feedback screen. initAPI wraps the SDK initializer in
 * an Observable that runs on the IO scheduler, so nothing happens until a caller subscribes.
 * initBaichuanFeedbackInfos builds a map of UI options from the current theme and, when a user is
 * given, a contact line and avatar, then passes both to FeedbackAPI.
 */
package com.cyvofen.client.business.util;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.cyvofen.baichuan.BaichuanInitializer;
import com.cyvofen.client.business.R;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.download_service.QiniuResourceDownloader;
import com.cyvofen.client.framework.BaseAppHandler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public final class BaichuanUtil {

    private BaichuanUtil() {}

    public static Observable<Boolean> initAPI() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                BaichuanInitializer.initialize(BaseAppHandler.getApp());
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    public static void initBaichuanFeedbackInfos(Context context, UserRecord user) {
        final int colorValue = ThemeUtil.getThemeColorWithAttr(context, R.attr.color_message_head);
        // toHexString gives the ARGB value without padding, so 0xFF35B9E4 becomes "#ff35b9e4" with
        // alpha first, and a fully transparent colour loses its leading zeros.
        final String themeColor = "#" + Integer.toHexString(colorValue);
        final Map<String, String> baichuanConfigs = new HashMap<>();
        baichuanConfigs.put("enableAudio", "0"); // 去掉录音
        baichuanConfigs.put("themeColor", themeColor); // 主题
        baichuanConfigs.put("bgColor", "#35b9e4");
        baichuanConfigs.put("toAvatar", QiniuResourceDownloader.getResourceUrl("/r/zhanzhao@3x.png"));
        // With no user, no contact line is set and the map has no "avatar" key, so the feedback
        // screen keeps its own default.
        if (user != null) {
            FeedbackAPI.setCustomContact("[类型 : " + user.getVerboseLoginType() + "] " +
                            "[邮箱 : " + user.getEmail() + "] " +
                            String.format(Locale.CHINA, "[唯一ID : %d]", user.getUniqueId())
                    , true
            );

            String image = user.getImage();
            // A null or empty user image falls back to the hosted default avatar URL.
            baichuanConfigs.put("avatar",
                    TextUtils.isEmpty(image) ? QiniuResourceDownloader.getResourceUrl("/r/defaultavatarbig@3x.png")
                                             : image
            );
        }
        FeedbackAPI.setUICustomInfo(baichuanConfigs);
    }
}
