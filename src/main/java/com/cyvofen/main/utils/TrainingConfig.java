package com.cyvofen.main.utils;

import com.cyvofen.client.business.prefs.PrefsHelper;

/**
 * How many sessions of a kind of training unlock it: the value the server set for it
 * ("training_target.<type>"), else the caller's default.
 */
public final class TrainingConfig {
    private TrainingConfig() {
    }

    public static int getTarget(int trainingType, int defaultTarget) {
        int target = PrefsHelper.getInt("training_target." + trainingType);
        return target > 0 ? target : defaultTarget;
    }
}
