/*
 * Turns a flow of Preferences snapshots into a flow of one key's string value, using defaultValue
 * when that key is absent.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetStringMappedFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val defaultValue: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects source anew, with the caller's collector wrapped inside.
        source.collect(
            GetStringMappedCollector(
                collector,
                key,
                defaultValue
            )
        )
    }
}
