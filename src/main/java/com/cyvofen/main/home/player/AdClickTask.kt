/*
 * Awaits the slot's prepare step, hands a non-blank ad URL to the handler, then awaits finish.
 */
package com.cyvofen.main.home.player

import homeui.HomeUiState

internal suspend fun adClickTask(
    slot: HomeUiState.Slot,
    adUrl: String,
    handler: (String) -> Unit,
) {
    slot.prepare().await()
    if (!adUrl.isBlank()) {
        handler(adUrl)
    }
    slot.finish().await()
}
