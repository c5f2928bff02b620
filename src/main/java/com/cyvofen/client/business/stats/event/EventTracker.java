package com.cyvofen.client.business.stats.event;

import java.util.Map;

import analytics.AnalyticsTracker;

/** Tracks an event of the app's event tracking (its category, name and parameters). */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String category, String name, Map<String, ?> params) {
        AnalyticsTracker.track(category, name, (Map<String, Object>) params);
    }
}
