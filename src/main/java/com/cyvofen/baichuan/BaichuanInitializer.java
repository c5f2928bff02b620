/*
 * Passes the application and the constant APP_KEY to FeedbackAPI.init, so the feedback SDK is set
 * up for the whole app.
 */
package com.cyvofen.baichuan;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

/**
 * Starts the Baichuan feedback SDK for the app.
 */
public final class BaichuanInitializer {
    private static final String APP_KEY = "YOUR_BAICHUAN_APP_KEY";

    private BaichuanInitializer() {
    }

    public static void initialize(Application application) {
        FeedbackAPI.init(application, APP_KEY);
    }
}
