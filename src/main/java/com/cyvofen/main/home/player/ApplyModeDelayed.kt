/*
 * Waits 500 ms and then sets the controller's mode. A null mode still takes the full wait before
 * returning.
 */
package com.cyvofen.main.home.player

import com.cyvofen.main.home.player.model.HomeMode
import homeplayer.HomePlayerController
import kotlinx.coroutines.delay

internal suspend fun applyModeDelayed(
    controller: HomePlayerController,
    mode: HomeMode?,
) {
    delay(500)
    mode ?: return
    controller.setMode(mode)
}
