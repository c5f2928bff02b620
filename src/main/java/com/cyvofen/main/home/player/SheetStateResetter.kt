/*
 * Resets every pending sheet state and lets held-back work go on. Dismiss and queued effects run
 * their continue actions before being cleared, and the sheet is hidden if shown. Then the saved
 * sheet state's continue action runs if it is a sheet, task or resume effect. Last, the
 * controller's sheets are marked settled.
 */
package com.cyvofen.main.home.player

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import homeplayer.HomePlayerController
import homeui.HomeUiState

// 清理所有 pending* state、关闭底部 sheet，并继续被挂起的操作
class SheetStateResetter(
    private val pendingUiState: MutableState<HomeUiState?>,
    private val pendingAction: MutableState<(() -> Unit)?>,
    private val pendingDismiss: MutableState<HomeUiState.DismissEffect?>,
    private val pendingQueued: MutableState<HomeUiState.QueuedEffect?>,
    private val pendingNotice: MutableState<HomeUiState.NoticeEffect?>,
    private val sheetState: ModalBottomSheetState,
    private val controller: HomePlayerController,
) {
    suspend fun run() {
        // Read before clearing, since the when below needs the state that was pending.
        val sheet = pendingUiState.value
        pendingUiState.value = null
        pendingAction.value = null
        pendingDismiss.value?.onContinue()?.perform()
        pendingDismiss.value = null
        pendingQueued.value?.onContinue()?.perform()
        pendingQueued.value = null
        pendingNotice.value = null
        if (sheetState.isVisible) sheetState.hide()
        when (sheet) {
            is HomeUiState.SheetEffect -> sheet.onContinue().perform()
            is HomeUiState.TaskEffect -> sheet.onContinue().perform()
            is HomeUiState.ResumeEffect -> sheet.onContinue().perform()
            else -> Unit
        }
        controller.sheetsSettledState().value = true
    }
}
