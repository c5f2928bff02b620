/*
 * Stores a fixed Boolean under key in the MutablePreferences passed to invoke, overwriting any
 * Boolean entry with that name.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class PutBooleanEditor(private val key: String, private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[booleanPreferencesKey(key)] = value
    }
}
