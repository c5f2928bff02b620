/*
 * Exposes a Preferences flow as an Int flow; each collect call runs a separate collection of the
 * source through IntPreferenceMapCollector.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceMapFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPreferenceMapCollector(collector, key, defaultValue))
    }
}
