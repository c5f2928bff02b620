package com.cyvofen.main.home.player

/** Turns the player's own touch handling on and off, as a sheet over it comes and goes. */
interface PlayerSheetEnabler {
    fun setEnabled(enabled: Boolean)
}
