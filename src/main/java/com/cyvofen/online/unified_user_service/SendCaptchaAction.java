/*
 * Lists the four purposes a captcha can be requested for, each paired with the int that goes on
 * the wire.
 */
package com.cyvofen.online.unified_user_service;

/** What a captcha (sms or image) is asked for. */
public enum SendCaptchaAction {
    REGISTER(1),
    RESET_PW(2),
    BIND_PHONE(3),
    LOGIN(4);

    /**
     * The value sent in place of the constant; UnifiedUserService passes getValue(), not the enum.
     */
    private final int value;

    SendCaptchaAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A linear scan that returns null for any value other than 1 to 4, for example findByValue(0).
     */
    public static SendCaptchaAction findByValue(int value) {
        for (SendCaptchaAction action : values()) {
            if (action.value == value) {
                return action;
            }
        }
        return null;
    }
}
