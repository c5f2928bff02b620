package com.cyvofen.client.fight.util;

import java.util.Locale;

/**
 * The texts of a rival's vocabulary and distance in the match lists.
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    /**
     * "词汇量 N"; an unknown count (0 or less) reads "词汇量 未知".
     */
    public static String formatVocabulary(int vocabulary) {
        return "词汇量 " + (vocabulary > 0 ? String.valueOf(vocabulary) : "未知");
    }

    /**
     * The distance in metres: under 1 km as metres, else as km with one decimal; negative is unknown.
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "未知";
        }
        if (meters < 1000) {
            return String.format(Locale.CHINA, "%dm", (int) meters);
        }
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }
}
