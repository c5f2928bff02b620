/*
 * Clickable modifiers that show no press indication and ignore repeat taps for a set time after
 * each accepted tap. An accepted tap sets a remembered flag, runs the click handler, and then
 * starts a coroutine that clears the flag after the delay.
 */
package com.cyvofen.platform.base.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * the default delay milliseconds in [protectedClickable]
 */
const val DEFAULT_DELAY_MILLIS: Long = 500

/**
 * a more protected clickable modifier to avoid frequently click the same view twice times.
 */
fun Modifier.protectedClickable(
    delayed: Long = DEFAULT_DELAY_MILLIS,
    enabled: Boolean = true,
    onClick: () -> Unit
) = composed(
    inspectorInfo = debugInspectorInfo {
        // The inspector reports this modifier as "clickable", with the delay, enabled flag and
        // handler as its properties.
        name = "clickable"
        properties["delayed"] = delayed
        properties["enabled"] = enabled
        properties["onClick"] = onClick
    }
) {
    val scope = rememberCoroutineScope()
    var pressed by remember { mutableStateOf(false) }
    Modifier
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            enabled = enabled,
            onClick = {
                if (!pressed) {
                    // The flag is set before the handler runs. With a delay of 500, taps at 0ms
                    // and 300ms run the handler once, and a tap at 600ms runs it again.
                    pressed = true//锁定
                    onClick()
                    scope.launch {
                        // The delay runs in the composition's scope, so leaving the composition
                        // cancels it.
                        delay(delayed)
                        pressed = false//解锁
                    }
                }

            }
        )
}
