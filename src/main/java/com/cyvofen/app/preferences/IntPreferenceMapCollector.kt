/*
 * Turns each Preferences snapshot into the Int stored under key and passes it on to the wrapped
 * collector.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceMapCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot lacking this key yields defaultValue, so every upstream snapshot still
        // produces exactly one Int.
        collector.emit(value[intPreferencesKey(key)] ?: defaultValue)
    }
}
