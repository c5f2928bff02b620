/*
 * A reusable no-argument callback whose invocation has no effect.
 */
package com.cyvofen.main.home.player

object NoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() = Unit
}
