package com.cyvofen.online.notify;

/**
 * The user's study reminders as the notify service keeps them: the system reminder and the WeChat
 * reminder, each on or off.
 */
public class UserRemindInfo {
    public boolean enable;
    public boolean wx_enable;
}
