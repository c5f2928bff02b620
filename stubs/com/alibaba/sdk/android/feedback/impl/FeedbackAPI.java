package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

import java.util.Map;

/**
 * Stands in for Alibaba's Baichuan feedback SDK (not served by the registry). It keeps the contact
 * and look it is given; there is no feedback screen here, so opening one does nothing.
 */
public final class FeedbackAPI {
    private static String customContact;
    private static Map<String, String> uiCustomInfo;

    private FeedbackAPI() {
    }

    public static void init(android.app.Application application, String appKey) {
    }

    public static void setCustomContact(String contact, boolean hide) {
        customContact = contact;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo = info;
    }

    public static void openFeedbackActivity(Context context) {
    }
}
