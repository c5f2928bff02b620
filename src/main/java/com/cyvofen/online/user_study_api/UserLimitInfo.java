package com.cyvofen.online.user_study_api;

/**
 * Which settings the server lets the user see: the night mode and landscape switches (1 shown).
 */
public class UserLimitInfo {
    public int show_night;
    public int show_horizontal;
}
