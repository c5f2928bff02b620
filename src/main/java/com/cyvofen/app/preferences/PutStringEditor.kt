/*
 * Stores a fixed String under key in the MutablePreferences passed to invoke, where
 * GetStringMappedFlow can read it back.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class PutStringEditor(private val key: String, private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[stringPreferencesKey(key)] = value
    }
}
