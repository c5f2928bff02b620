/*
 * Maps screen lifecycle calls onto StatsManager's activity start and stop, and sends entry counts
 * through one private helper; onResume and onPause are other names for onPageResume and
 * onPagePause.
 */
package com.cyvofen.client.business.stats;

import android.app.Activity;
import android.content.Context;

/**
 * The page statistics the screens report: how long each page stays in front (its time runs from
 * resume to pause), and the entries into the study features, one count each.
 */
public final class PageStatsTracker {

    private PageStatsTracker() {
    }

    public static void onPageResume(Activity activity) {
        StatsManager.getInstance().onActivityStart(activity);
    }

    /**
     * Ends the timing that onPageResume began, through StatsManager.onActivityStop.
     */
    public static void onPagePause(Activity activity) {
        StatsManager.getInstance().onActivityStop(activity);
    }

    public static void onResume(Activity activity) {
        onPageResume(activity);
    }

    public static void onPause(Activity activity) {
        onPagePause(activity);
    }

    /**
     * Sends a TYPE_SOURCE record whose tag is the feature plus _entry, page the feature and
     * product enter, with count 1; trackFm, for example, gives tag fm_entry and page fm.
     */
    private static void trackEntry(Context context, String feature) {
        StatsManager.getInstance().newBuilder(StatsManager.TYPE_SOURCE, feature + "_entry", feature, "enter")
                .putNumber("count", 1)
                .send(context);
    }

    public static void trackWordTv(Context context) {
        trackEntry(context, "tv");
    }

    public static void trackFm(Context context) {
        trackEntry(context, "fm");
    }

    public static void trackReview(Context context) {
        trackEntry(context, "review");
    }

    public static void trackRead(Context context) {
        trackEntry(context, "read");
    }

    public static void trackSpell(Context context) {
        trackEntry(context, "spell");
    }

    public static void trackMatch(Context context) {
        trackEntry(context, "match");
    }

    /**
     * Study start is counted as the entry of feature study, tag study_entry.
     */
    public static void trackStudyStart(Context context) {
        trackEntry(context, "study");
    }
}
