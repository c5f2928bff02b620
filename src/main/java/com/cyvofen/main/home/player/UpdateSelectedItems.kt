/*
 * Forwards the index and item list unchanged to the controller's selection update.
 */
package com.cyvofen.main.home.player

import homeplayer.HomePlayerController

internal suspend fun updateSelectedItems(
    controller: HomePlayerController,
    index: Int,
    items: List<Int>,
) {
    controller.updateSelection(index, items)
}
