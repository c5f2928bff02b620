/*
 * Fetches the action from a call-to-action state and executes it.
 */
package com.cyvofen.main.home.player

import homeui.HomeUiState

class CtaActionRunner(
    private val state: HomeUiState.Cta,
) {

    suspend fun run() {
        val action = state.action()
        action.execute()
    }

}
