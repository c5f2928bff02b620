package com.cyvofen.main.home.player

import w4.SuspendAction

/**
 * Stateless action that does nothing; reuse the shared instance.
 */
class ReturnUnitSuspend : SuspendAction {

    override suspend fun run() {
        // no ops
    }

    companion object {
        val instance = ReturnUnitSuspend()
    }
}
