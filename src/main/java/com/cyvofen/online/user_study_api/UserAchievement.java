package com.cyvofen.online.user_study_api;

/**
 * What the user has done so far, as the user study service counts it (get_achievement): the days
 * checked in and the words learnt.
 */
public class UserAchievement {
    public int total_daka_days;
    public int word_done_count;

    public int getTotal_daka_days() {
        return total_daka_days;
    }

    public int getWord_done_count() {
        return word_done_count;
    }
}
