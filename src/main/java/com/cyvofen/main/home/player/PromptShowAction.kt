/*
 * Makes the prompt visible only when there is text; a null text leaves visibility unchanged.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState

// 文本不为 null 时显示提示
class PromptShowAction(
    private val text: String?,
    private val visible: MutableState<Boolean>,
) {
    fun showPrompt() {
        if (text != null) visible.value = true
    }
}
