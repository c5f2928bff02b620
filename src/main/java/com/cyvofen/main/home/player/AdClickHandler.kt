package com.cyvofen.main.home.player

import com.cyvofen.main.home.player.behavior.SimpleNavigation

/** What the home's function icons hand their taps to: a place of the app, or a web page. */
interface AdClickHandler {
    fun navigate(navigation: SimpleNavigation)

    fun openUrl(url: String)
}
