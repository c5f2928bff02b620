/*
 * Turns each Preferences snapshot into one Boolean and hands it to the wrapped collector, one
 * emission per snapshot, in arrival order.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot without this key yields defaultValue, so downstream gets a value for every
        // upstream emission.
        collector.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
