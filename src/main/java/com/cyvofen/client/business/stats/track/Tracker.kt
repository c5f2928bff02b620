package com.cyvofen.client.business.stats.track

import analytics.AnalyticsTracker

/**
 * Page views and clicks of the newer screens, kept by the app's event tracking: a page view is the
 * event "page_view" of the category with the page as its "page".
 */
object Tracker {

    @JvmStatic
    fun pageView(category: String, page: String) {
        AnalyticsTracker.track(category, "page_view", mapOf("page" to page))
    }

    @JvmStatic
    @JvmOverloads
    fun click(category: String, name: String, params: Map<String, Any?> = emptyMap()) {
        AnalyticsTracker.track(category, name, params)
    }
}
