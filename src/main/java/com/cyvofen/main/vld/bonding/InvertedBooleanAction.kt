/*
 * A no-argument action that reports the negated captured value, so true becomes false.
 */
package com.cyvofen.main.vld.bonding

class InvertedBooleanAction(
    private val onChange: (Boolean) -> Unit,
    private val value: Boolean
) : () -> Unit {
    override fun invoke() {
        onChange(!value)
    }
}
