/*
 * Suspend callback that turns the player sheet enabler on only while the modal bottom sheet is not
 * visible.
 */
package com.cyvofen.main.home.player

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SheetEnabledLambda(
    private val enabler: PlayerSheetEnabler,
    @OptIn(ExperimentalMaterialApi::class) private val sheetState: ModalBottomSheetState
) {
    /**
     * Each call reads isVisible once, so a later change in visibility takes effect only when this
     * is invoked again.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // enabled only while the sheet is hidden
        @OptIn(ExperimentalMaterialApi::class)
        enabler.setEnabled(!sheetState.isVisible)
    }
}
