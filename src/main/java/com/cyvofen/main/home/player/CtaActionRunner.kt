package com.cyvofen.main.home.player

import w4.HomeUiState

class CtaActionRunner(
    private val state: HomeUiState.Cta,
) {

    /**
     * Runs the action carried by the Cta state given at construction.
     */
    suspend fun run() {
        val action = state.action()
        action.execute()
    }

}
