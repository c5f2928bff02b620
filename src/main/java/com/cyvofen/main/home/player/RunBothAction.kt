/*
 * Combines two callbacks into one that calls first, then second.
 */
package com.cyvofen.main.home.player

class RunBothAction(
    private val first: () -> Unit,
    private val second: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
