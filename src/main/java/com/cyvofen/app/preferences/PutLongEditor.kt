package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Reading back through GetStringMappedFlow gives the text, so 42L comes back as "42".
 */
class PutLongEditor(private val key: String, private val value: Long) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Long values are stored under a string key as their decimal text.
        preferences[stringPreferencesKey(key)] = value.toString()
    }
}
