package com.cyvofen.main.activity.daka.poster;

/**
 * What a check-in poster shows: the user's avatar (as loaded), name, check-in days and the words
 * learnt today.
 */
public class PosterData {
    public final Object avatar;
    public final int dakaDays;
    public final int todayCount;
    public final String name;

    public PosterData(Object avatar, int dakaDays, int todayCount, String name) {
        this.avatar = avatar;
        this.dakaDays = dakaDays;
        this.todayCount = todayCount;
        this.name = name;
    }
}
