/*
 * Sets the given Boolean Compose state to true each time it is invoked.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.MutableState

class SetTrueStateAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
