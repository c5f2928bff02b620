package com.cyvofen.online.unified_user_service;

/**
 * One account bound to the user: its kind ("phone", "weixin", "qq", "weibo"), its id there and
 * its name there.
 */
public class AccountBindInfo {
    public String type;
    public String unionid;
    public String nickname;
}
