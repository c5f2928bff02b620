/*
 * Turns each Preferences snapshot into the byte array stored under key and hands it to the wrapped
 * collector.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ByteArrayPreferenceMapCollector(
    private val collector: FlowCollector<ByteArray>,
    private val key: String,
    private val defaultValue: ByteArray
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is missing, the same defaultValue array instance is emitted each time, so a
        // receiver that alters it changes later defaults.
        collector.emit(value[byteArrayPreferencesKey(key)] ?: defaultValue)
    }
}
