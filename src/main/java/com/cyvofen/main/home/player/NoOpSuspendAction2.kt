/*
 * A SuspendAction whose run returns at once without suspending, offered as one shared instance.
 */
package com.cyvofen.main.home.player

import homeui.SuspendAction

class NoOpSuspendAction2 : SuspendAction {

    override suspend fun runSuspend() {
        // no ops
    }

    companion object {
        val instance = NoOpSuspendAction2()
    }
}
