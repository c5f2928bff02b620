/*
 * Awaits completion of any pending entry, then sets the triple's Boolean to false, keeping both
 * Ints and the pending reference.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import homeui.HomeUiState

internal suspend fun clearPendingState(
    state: MutableState<Pair<Triple<Boolean, Int, Int>, HomeUiState.Pending?>>,
) {
    state.value.second?.complete()?.await()
    state.value = state.value.copy(first = state.value.first.copy(first = false))
}
