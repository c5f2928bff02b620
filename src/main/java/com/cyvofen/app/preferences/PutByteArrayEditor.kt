/*
 * Stores a fixed byte array under key in the MutablePreferences passed to invoke, replacing any
 * earlier byte-array entry there.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.byteArrayPreferencesKey

class PutByteArrayEditor(private val key: String, private val value: ByteArray) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[byteArrayPreferencesKey(key)] = value
    }
}
