/*
 * Click callback for the punch-card entry. Each invocation records an analytics event and then
 * asks the handler to navigate to the punch-card destination.
 */
package com.cyvofen.main.home.player

import com.cyvofen.main.home.player.behavior.SimpleNavigation
import analytics.AnalyticsTracker as EventTracker

private class PunchCardClick(
    private val handler: AdClickHandler,
) : () -> Unit {
    override operator fun invoke() {
        onPunchCardClick()
    }

    private fun onPunchCardClick() {
        EventTracker.track("main-study", "homepage-daka-click")
        handler.navigate(SimpleNavigation.PUNCH_CARD)
    }
}
