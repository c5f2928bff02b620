/*
 * Suspend callback that releases the given player handle and ignores the coroutine scope it
 * receives.
 */
package com.cyvofen.main.home.player

import kotlinx.coroutines.CoroutineScope
import playback.PlayerHandle

class ReleasePlayerSuspend(
    private val player: PlayerHandle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        player.release()
    }
}
