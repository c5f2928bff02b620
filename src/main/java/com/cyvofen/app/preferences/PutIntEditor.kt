/*
 * Stores a fixed Int under key in the MutablePreferences passed to invoke, overwriting any Int
 * entry with that name.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

class PutIntEditor(private val key: String, private val value: Int) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[intPreferencesKey(key)] = value
    }
}
