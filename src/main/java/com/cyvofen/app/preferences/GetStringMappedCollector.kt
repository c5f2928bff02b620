/*
 * Takes each Preferences snapshot and forwards the string stored under key to the wrapped String
 * collector.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GetStringMappedCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry emits defaultValue instead, so each snapshot yields one string.
        collector.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
