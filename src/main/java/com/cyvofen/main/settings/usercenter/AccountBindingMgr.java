package com.cyvofen.main.settings.usercenter;

/**
 * The accounts bound to the signed-in user (phone, QQ, WeChat ...).
 */
public class AccountBindingMgr {

    /**
     * One bound account: its nickname, and its union id (for a phone, the number).
     */
    public static class BindInfo {
        public String nickname;
        public String unionid;
    }
}
