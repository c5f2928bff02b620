package com.cyvofen.client.business.auth.login;

import android.content.Context;

import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.google.gson.Gson;

/**
 * A sign-in through WeChat, QQ or Weibo: the channel and what it gave (the authorization code or
 * access token and the account's open id), before the app's own server signs the user in.
 */
public class ThirdPartyUserInfo {
    private static final String KEY_CACHE = "user.third_party_login";

    public ShareChannel channel;
    public String openId;
    public String accessToken;
    public String code;
    public String nickName;

    public ThirdPartyUserInfo() {
    }

    public ThirdPartyUserInfo(ShareChannel channel, String code) {
        this.channel = channel;
        this.code = code;
    }

    /**
     * The record the app signs in with: login type 4 for WeChat, 5 for QQ, 1 for Weibo, and the
     * channel's token (or code) as the credential.
     */
    public static UserRecord thirdPartyInfoToUserRecord(ThirdPartyUserInfo info) {
        UserRecord record = new UserRecord();
        record.setLoginType(info.channel == ShareChannel.WEIXIN ? 4 : info.channel == ShareChannel.QQ ? 5 : 1);
        record.setToken(info.accessToken != null ? info.accessToken : info.code);
        record.setNickName(info.nickName);
        return record;
    }

    public static void saveThirdPartyLoginCache(Context context, ThirdPartyUserInfo info) {
        PrefReader.putString(context, KEY_CACHE, new Gson().toJson(info));
    }

    public static void clearThirdPartyLoginCache(Context context) {
        PrefReader.putString(context, KEY_CACHE, null);
    }

    @Override
    public String toString() {
        return "ThirdPartyUserInfo{channel=" + channel + ", openId=" + openId + "}";
    }
}
