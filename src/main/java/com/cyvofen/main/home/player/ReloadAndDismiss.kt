/*
 * Clears the slot state, awaits the slot's prepare and finish, then runs any pending callback once
 * and clears it.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import homeui.HomeUiState

internal suspend fun reloadAndDismiss(
    state: MutableState<HomeUiState.Slot?>,
    slot: HomeUiState.Slot,
    pending: MutableState<(() -> Unit)?>,
) {
    state.value = null
    slot.prepare().await()
    slot.finish().await()
    pending.value?.invoke()
    pending.value = null
}
