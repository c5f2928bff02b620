/*
 * Logs a right-side function icon click tagged with the VIP icon name, then has the AdClickHandler
 * open a fixed web page URL.
 */
package com.cyvofen.main.home.player

import analytics.AnalyticsTracker as EventTracker

class VipIconClickAction(private val handler: AdClickHandler) : () -> Unit {
    fun onClick() {
        EventTracker.track(
            "review-common",
            "RightFuncIconClick",
            mapOf("IconName" to "VipProIcon")
        )
        // The query part of the URL is already percent-encoded in the literal and is passed
        // unchanged.
        handler.openUrl("https://member.example/member-buy/?webview.option=%7B%22navigationBar%22%3A%7B%22visible%22%3Afalse%7D%7D&trace=app_appWordMainRightVipIcon")
    }

    override fun invoke() {
        onClick()
    }
}
