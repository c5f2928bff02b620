package com.cyvofen.main.common;

/** The key under which a kind of training is counted for a user type (the book studied). */
public final class TrainingKeyUtil {
    private TrainingKeyUtil() {
    }

    public static String buildKey(int userType, int trainingType) {
        return userType + "_" + trainingType;
    }
}
