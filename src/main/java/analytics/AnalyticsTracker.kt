package analytics

import android.util.Log

/**
 * The app's event tracking: each event is a category and a name, with optional parameters. The
 * events are logged and kept, most recent last, for the stats upload to read.
 */
object AnalyticsTracker {

    data class Event(val category: String, val name: String, val params: Map<String, Any?>)

    private const val TAG = "AnalyticsTracker"
    private const val MAX_EVENTS = 500

    private val events = ArrayList<Event>()

    @JvmStatic
    @JvmOverloads
    fun track(event: String, name: String, extras: Map<String, Any?> = emptyMap()) =
        record(event, name, extras)

    @JvmStatic
    fun logEvent(category: String, name: String) = record(category, name, emptyMap())

    @JvmStatic
    fun trackEvent(category: String, name: String, params: Map<String, Any?>) =
        record(category, name, params)

    @JvmStatic
    fun trackWithParams(category: String, name: String, params: Map<String, Any?>) =
        record(category, name, params)

    @JvmStatic
    fun logEventWithParams(category: String, name: String, params: Map<String, Any?>) =
        record(category, name, params)

    /** The events tracked so far, oldest first. */
    @JvmStatic
    fun events(): List<Event> = synchronized(events) { ArrayList(events) }

    private fun record(category: String, name: String, params: Map<String, Any?>) {
        Log.i(TAG, "$category/$name $params")
        synchronized(events) {
            if (events.size == MAX_EVENTS) {
                events.removeAt(0)
            }
            events.add(Event(category, name, HashMap(params)))
        }
    }
}
