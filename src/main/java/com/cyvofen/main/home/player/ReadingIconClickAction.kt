/*
 * Logs a right-side function icon click for the reading icon, then has the AdClickHandler navigate
 * to the reading destination; invoke lets it serve as a () -> Unit.
 */
package com.cyvofen.main.home.player

import com.cyvofen.main.home.player.behavior.SimpleNavigation
import analytics.AnalyticsTracker as EventTracker

class ReadingIconClickAction(
    private val handler: AdClickHandler
) : () -> Unit {
    fun onClick() {
        EventTracker.track(
            "review-common",
            "RightFuncIconClick",
            mapOf("IconName" to "mintReading")
        )
        // Navigation runs only after the tracking call returns.
        handler.navigate(SimpleNavigation.READING)
    }

    override fun invoke() {
        onClick()
    }
}
