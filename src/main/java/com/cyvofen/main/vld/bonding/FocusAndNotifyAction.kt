/*
 * Binds a fixed flag, focus manager and callback into a no-argument action that calls
 * focusAndNotify.
 */
package com.cyvofen.main.vld.bonding

class FocusAndNotifyAction(
    private val flag: Boolean,
    private val manager: androidx.compose.ui.focus.FocusManager,
    private val onChange: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        focusAndNotify(flag, manager, onChange)
    }
}
