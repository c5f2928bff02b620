/*
 * Applies a newly arrived home UI state. It logs the action, then stores it in homeState and
 * dispatches it, but only if it is non-null, differs by identity from the current state, passes
 * the freshman guard, and no sheet, prompt, dialog or global modal is showing. A rejected action
 * is not queued, so it takes effect only if a later run sees it again.
 */
package com.cyvofen.main.home.player

import action.HomeActionDispatcher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cyvofen.main.home.dialog.UserDialog
import logging.AppLog
import modal.GlobalModals
import state.HomeUiState

private class HomeActionEffect(
    val homeState: MutableState<HomeUiState?>,
    val sheetVisible: MutableState<Boolean>,
    val promptVisible: MutableState<Boolean>,
    val dialogA: MutableState<UserDialog?>,
    val dialogB: MutableState<UserDialog?>,
    val dispatcher: HomeActionDispatcher,
    val action: State<HomeUiState?>,
    val freshmanFlag: MutableState<Boolean>
) {
    suspend fun run() {
        AppLog.log(
            "HomeActivity_Player",
            "home action effect: [${homeAction(action)}] coming..."
        )
        // The comparison uses identity (!==), so an equal but distinct instance still counts as
        // new.
        if (homeAction(action) != null && homeAction(action) !== homeState.value) {
            // freshman guard: while the flag is not false, only Freshman actions pass
            if (freshmanChecked(freshmanFlag) != false && homeAction(action) !is HomeUiState.Freshman) {
                AppLog.log(
                    "HomeActivity_Player",
                    "home action, but freshman unchecked...",
                )
                return
            }

            // Any one of these being visible is enough to drop the action.
            val anyUserModalActive = sheetVisible.value || promptVisible.value ||
                dialogA.value != null || dialogB.value != null ||
                GlobalModals.isShowing().value
            if (anyUserModalActive) {
                AppLog.log(
                    "HomeActivity_Player",
                    "user modal active, drop home action: ${homeAction(action)}"
                )
                return
            }

            // The state is stored before dispatch, so a later run that gets the same instance is
            // skipped by the identity check.
            homeState.value = homeAction(action)
            dispatcher.dispatch(homeAction(action))
        }
    }
}
