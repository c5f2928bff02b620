package com.cyvofen.client.business.dataset.models;

/**
 * The user's current study schedule: its book and the days the user has checked in on it.
 */
public class ScheduleRecord {
    public int bookId;
    public int dakaDays;
}
