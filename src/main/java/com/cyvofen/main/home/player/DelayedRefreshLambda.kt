/*
 * Waits and then shows the player prompt, but only if a prompt is still set, passing every held
 * state to showPlayerPrompt unchanged. The prompt is checked both before and after the wait, so
 * clearing it during the wait stops the prompt from showing.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import homestate.HomeUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRefreshLambda(
    private val prompt: MutableState<String?>,
    private val promptVisible: MutableState<Boolean>,
    private val counter: MutableIntState,
    private val uiState: State<HomeUiState>,
    private val flag: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onDismiss: MutableState<(() -> Unit)?>,
    private val pendingAction: MutableState<HomeUiState.Action?>
) {
    suspend operator fun invoke(effectScope: CoroutineScope) {
        // With no pending prompt it returns at once and starts no delay.
        if (prompt.value == null) {
            return
        }
        // The wait is 1750 ms; if the calling coroutine is cancelled during it, the prompt is not
        // shown.
        delay(1750)
        if (prompt.value != null) {
            showPlayerPrompt(
                prompt,
                promptVisible,
                counter,
                uiState,
                flag,
                scope,
                onDismiss,
                pendingAction
            )
        }
    }
}
