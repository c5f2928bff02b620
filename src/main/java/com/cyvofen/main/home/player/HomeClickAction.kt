/*
 * A () -> Unit object usable as a click callback: it plays the home click effect, then sets the
 * visible state true.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import com.cyvofen.main.home.player.model.AudioEffect
import homeplayer.HomePlayerController

internal class HomeClickAction(
    private val controller: HomePlayerController,
    private val visible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        controller.playAudioEffect(AudioEffect.COMMON_HOME_CLICK)
        setClickedFlag(visible, true)
    }
}
