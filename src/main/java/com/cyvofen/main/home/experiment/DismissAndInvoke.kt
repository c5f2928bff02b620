/*
 * Callback that clears the shared Boolean state before running the given section's action.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.runtime.MutableState

data class DismissAndInvoke(val state: MutableState<Boolean>, val section: WordCardSection) : () -> Unit {

    override fun invoke() {
        state.value = false
        section.action().invoke()
    }
}
