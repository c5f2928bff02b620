/*
 * Exposes a Preferences flow as a Long flow; LongPreferenceMapCollector reads the value from a
 * string entry, so a missing or unparsable string gives defaultValue.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceMapFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceMapCollector(collector, key, defaultValue))
    }
}
