// Stands in for the analytics SDK behind the app's event tracker: events go to the app's own
// tracker (analytics.AnalyticsTracker), which logs and keeps them.
package tracking

object AnalyticsTracker {
    @JvmStatic
    fun track(category: String, event: String, params: Map<String, Any?>) {
        analytics.AnalyticsTracker.track(category, event, params)
    }
}
