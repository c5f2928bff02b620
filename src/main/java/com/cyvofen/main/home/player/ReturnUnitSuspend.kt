/*
 * Implements SuspendAction with an empty body, so running it completes immediately; use the shared
 * instance.
 */
package com.cyvofen.main.home.player

import homeui.SuspendAction

class ReturnUnitSuspend : SuspendAction {

    override suspend fun runSuspend() {
        // no ops
    }

    companion object {
        val instance = ReturnUnitSuspend()
    }
}
