/*
 * Suspends the caller while clearCache runs on the main dispatcher, then resumes in the caller's
 * own context.
 */
package com.cyvofen.main.activity.setting.privatessetting.debug

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearAdCache(actions: AdCacheActions) {
    withContext(Dispatchers.Main) {
        actions.clearCache()
    }
}
