/*
 * Suspends for three seconds, then sets the label state to false; if the coroutine is cancelled
 * during the wait, the state is never changed.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private class HideAfterDelay(
    private val label: MutableState<Boolean>,
) {
    suspend fun run()  {
        delay(3_000L)
        label.setBooleanState(false)
    }
}
