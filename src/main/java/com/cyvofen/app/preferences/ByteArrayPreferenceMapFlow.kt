/*
 * Exposes a Preferences flow as a ByteArray flow; every collect call collects the source anew
 * through ByteArrayPreferenceMapCollector, which supplies defaultValue for absent entries.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ByteArrayPreferenceMapFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: ByteArray
) : Flow<ByteArray> {
    override suspend fun collect(collector: FlowCollector<ByteArray>) {
        flow.collect(ByteArrayPreferenceMapCollector(collector, key, defaultValue))
    }
}
