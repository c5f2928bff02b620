/*
 * Click callback that navigates to plan editing, then records a set-plan-click analytics event.
 */
package com.cyvofen.main.home.experiment

import analytics.AnalyticsTracker

data class NavigatePlanEdit(val navigator: ExperimentNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SimpleNavigation.PLAN_EDIT)

        AnalyticsTracker.track(
          "main-study",
          "set-plan-click",
        )
    }
}
