package com.cyvofen.study.plan;

/**
 * Where today's study stands: new words still to learn today, reviews still due today, and, once
 * the book is learned through, the review round with the words reviewed of its total.
 */
public class DailyProgress {

    private final int todayNewLearnCount;
    private final int todayReviewCount;
    private final int round;
    private final int reviewedCount;
    private final int reviewTotalCount;

    public DailyProgress(int todayNewLearnCount, int todayReviewCount, int round, int reviewedCount,
                         int reviewTotalCount) {
        this.todayNewLearnCount = todayNewLearnCount;
        this.todayReviewCount = todayReviewCount;
        this.round = round;
        this.reviewedCount = reviewedCount;
        this.reviewTotalCount = reviewTotalCount;
    }

    public int getTodayNewLearnCount() {
        return todayNewLearnCount;
    }

    public int getTodayReviewCount() {
        return todayReviewCount;
    }

    public int getRound() {
        return round;
    }

    public int getReviewedCount() {
        return reviewedCount;
    }

    public int getReviewTotalCount() {
        return reviewTotalCount;
    }
}
