/*
 * Runs the suspend action returned by a dismiss state's handler, returning once it completes.
 */
package com.cyvofen.main.home.player

import homeui.HomeUiState

class DismissSuspendCall(
    private val dismiss: HomeUiState.Dismiss
) {

    suspend fun run() {
        dismiss.handler().runSuspend()
    }
}
