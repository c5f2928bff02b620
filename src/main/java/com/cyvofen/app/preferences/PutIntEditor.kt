package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

class PutIntEditor(private val key: String, private val value: Int) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Replaces any earlier value; readers must use intKey with this same name.
        preferences[PreferencesKeys.intKey(key)] = value
    }
}
