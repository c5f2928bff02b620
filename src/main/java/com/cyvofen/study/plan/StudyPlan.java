package com.cyvofen.study.plan;

/**
 * Today's study plan of the current book: how many new words today (and with which question
 * modes), and today's progress once the schedule is laid out (null until then).
 */
public class StudyPlan {

    private DailyProgress dailyProgress;
    private int todayNewCount;
    private int mode;

    public synchronized DailyProgress getDailyProgress() {
        return dailyProgress;
    }

    public synchronized void setDailyProgress(DailyProgress progress) {
        dailyProgress = progress;
    }

    public synchronized void updateTodayNewCount(int count, int mode) {
        this.todayNewCount = count;
        this.mode = mode;
    }

    public synchronized int getTodayNewCount() {
        return todayNewCount;
    }
}
