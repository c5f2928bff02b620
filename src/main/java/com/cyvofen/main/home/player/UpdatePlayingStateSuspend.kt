/*
 * Suspend callback that updates a playing flag from a requested play state and the controller's
 * status.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import homeplayer.HomePlayerController

class UpdatePlayingStateSuspend(
    private val shouldPlay: Boolean,
    private val controller: HomePlayerController,
    private val state: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A true shouldPlay passes true only while the controller reports playing and otherwise
        // does nothing; a false shouldPlay always passes false.
        when {
            shouldPlay && controller.isPlaying() -> setPlayingFlag(state, true)
            !shouldPlay -> setPlayingFlag(state, false)
        }
    }
}
