package com.cyvofen.online.user_study_api;

/**
 * The study service's answer to a shared check-in: the bonus it gives (its title, an extra tip)
 * and the action it offers (the button's text and the page it opens). No bonus: no title.
 */
public class DakaShareBonusResult {
    public String shareSuccess;
    public String extraTip;
    public String actionUrl;
    public String action;
}
