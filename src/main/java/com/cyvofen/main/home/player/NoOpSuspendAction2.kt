package com.cyvofen.main.home.player

import w4.SuspendAction

/**
 * Does nothing when run; use the shared instance as a placeholder.
 */
class NoOpSuspendAction2 : SuspendAction {

    override suspend fun run() {
        // no ops
    }

    companion object {
        val instance = NoOpSuspendAction2()
    }
}
