package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceMapCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long
) : FlowCollector<Preferences> {
    /**
     * A stored "42" emits 42; "4.2", "abc" or a number beyond the Long range emits defaultValue
     * instead.
     */
    override suspend fun emit(value: Preferences) {
        // Long values are kept as strings; missing or unparsable ones fall back to the default.
        collector.emit(value[stringPreferencesKey(key)]?.toLongOrNull() ?: defaultValue)
    }

}
