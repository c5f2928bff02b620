/*
 * Each call records one analytics event; the companion instance can be shared because the class
 * holds no state.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import analytics.AnalyticsTracker

class PlanModifyDailyCntAction : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.track("mine-common", "planSetModifyDailyStudyCnt")
    }

    companion object {
        val instance = PlanModifyDailyCntAction()
    }
}
