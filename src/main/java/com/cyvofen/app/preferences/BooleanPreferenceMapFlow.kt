/*
 * Exposes a Preferences flow as a Boolean flow; each collect call starts its own collection of the
 * source, converting every snapshot through BooleanPreferenceMapCollector.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceMapFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceMapCollector(collector, key, defaultValue))
    }
}
