/*
 * Opens the words list; if the flag is set, clears it and runs the first Highlight section's
 * action.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.runtime.MutableState

data class NavigateWordsList(val navigator: ExperimentNavigator, val visible: MutableState<Boolean>, val state: WordCardState) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SimpleNavigation.WORDS_LIST)

        // Later calls skip the action until visible becomes true again.
        if (visible.value) {
            visible.value = false

            // run the action of the first highlight section, if any
            (state as WordCardState.Content).sections().filterIsInstance<WordCardSection.Highlight>().firstOrNull()?.action()?.invoke()
        }
    }
}
