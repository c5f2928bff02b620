package com.cyvofen.online.user_study_api;

/**
 * A special day of the check-in calendar: its date (seconds since the epoch) and its name.
 */
public class UserDakaSpecialDay {
    public int date;
    public String name;
}
