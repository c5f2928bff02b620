/*
 * Makes a ready player entry's data source fetch its data; if the entry is not PlayerEntry.Ready,
 * the cast throws ClassCastException.
 */
package com.cyvofen.main.home.player

import homeui.PlayerEntry
import kotlinx.coroutines.CoroutineScope

class FetchPlayerDataLambda(
    val entry: PlayerEntry,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        (entry as PlayerEntry.Ready).dataSource().fetchData()
    }
}
