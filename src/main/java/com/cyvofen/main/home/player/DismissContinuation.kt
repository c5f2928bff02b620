/*
 * Hides the bottom sheet and clears the pending UI state before running the task effect's continue
 * action.
 */
package com.cyvofen.main.home.player

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import logging.Logger as Log
import homeui.HomeUiState

// 任务弹框关闭后隐藏底部 Sheet 并继续下一步
class DismissContinuation(
    private val sheetState: ModalBottomSheetState,
    private val pendingUiState: MutableState<HomeUiState?>,
    private val sheet: HomeUiState,
) {
    suspend fun run() {
        sheetState.hide()
        pendingUiState.value = null
        // Any sheet that is not a TaskEffect makes the cast throw after the sheet has already been
        // hidden.
        Log.i("HomeActivity_Player", "TaskEffect onDismiss → doContinue")
        (sheet as HomeUiState.TaskEffect).onContinue().perform()
    }
}
