/*
 * Hides the sheet and clears the pending UI state, then runs the dismiss effect's continue action,
 * then the one-shot pending action.
 */
package com.cyvofen.main.home.player

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import homeui.HomeUiState

// 底部 Sheet 关闭时的清理与回调触发
class SheetDismissHandler(
    private val sheetState: ModalBottomSheetState,
    private val pendingUiState: MutableState<HomeUiState?>,
    private val sheet: HomeUiState,
    private val pendingAction: MutableState<(() -> Unit)?>,
) {
    suspend fun run() {
        sheetState.hide()
        pendingUiState.value = null
        (sheet as HomeUiState.DismissEffect).onContinue().perform()
        pendingAction.value?.invoke()
        // Cleared after the call so a later dismissal does not run the same action again.
        pendingAction.value = null
    }
}
