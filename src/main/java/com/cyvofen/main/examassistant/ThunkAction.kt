/*
 * Wraps a no-argument lambda and runs it on each invoke.
 */
package com.cyvofen.main.examassistant

class ThunkAction constructor(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() = action()

}
