package com.cyvofen.main.activity.feedback;

import android.content.Context;

import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;

/**
 * The feedback page, which the app's web screen shows.
 */
public final class FeedbackWebviewActivity {

    private FeedbackWebviewActivity() {
    }

    public static void start(Context context) {
        BczWebActivityIntentFactory.CyvofenFeedback.go(context);
    }
}
