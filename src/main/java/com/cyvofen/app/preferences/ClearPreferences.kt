/*
 * A suspend function value that empties the given MutablePreferences, removing every entry it
 * holds.
 */
package com.cyvofen.app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class ClearPreferences : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}
