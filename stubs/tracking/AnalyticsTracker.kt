// Stands in for the analytics SDK behind the app's event tracker: events are only written to the log.
package tracking

import android.util.Log

object AnalyticsTracker {
    @JvmStatic
    fun track(category: String, event: String, params: Map<String, Any?>) {
        Log.i("AnalyticsTracker", "$category/$event $params")
    }
}
