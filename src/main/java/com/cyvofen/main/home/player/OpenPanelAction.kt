/*
 * As a click handler, plays the home click sound, then passes the flag state and true to
 * setPanelOpen so the panel is marked open.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import com.cyvofen.main.home.player.model.AudioEffect
import homeplayer.HomePlayerController

class OpenPanelAction(
    private val controller: HomePlayerController,
    private val flagState: MutableState<Boolean>
) : () -> Unit {

    private fun openPanel() {
        controller.playEffect(AudioEffect.COMMON_HOME_CLICK)
        setPanelOpen(flagState, true)
    }

    override fun invoke() {
        openPanel()
    }
}
