/*
 * Click handler shared by the plan name and the arrow: it always navigates to the word list, then
 * hides the tip if it is showing.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.runtime.MutableState

class WordCardNavigateAction(
    private val navigator: ExperimentNavigator,
    private val openTip: MutableState<Boolean>,
    private val status: WordCardState.Loaded,
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SimpleNavigation.WORDS_LIST)
        // 每次通过UI操作，都会隐藏引导
        if (openTip.value) {
            openTip.value = false
            // Runs only while the flag is still true, so the Tip's action fires once per showing,
            // not on every tap.
            status.sections.firstOrNull { it is WordCardSection.Tip }?.action?.invoke()
        }
    }
}
