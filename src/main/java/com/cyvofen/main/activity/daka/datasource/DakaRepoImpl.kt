/*
 * Implements DakaRepo using the application context: clearing goes to DakaCache, and daka runs a
 * calendar daka request and exposes it as a Flow.
 */
package com.cyvofen.main.activity.daka.datasource

import android.content.Context
import com.cyvofen.client.business.util.asFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import dakacache.DakaCache
import dakarepo.DakaRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class DakaRepoImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : DakaRepo {
    override fun clearCache() {
        DakaCache.clear(context)
    }

    override fun daka(): Flow<Boolean> {
        // Whatever value the request emits is dropped and turned into true, so collectors learn
        // only that a result arrived.
        return DakaDataSource().calendarDaka(context).asFlow()
            .map { true }
    }
}
