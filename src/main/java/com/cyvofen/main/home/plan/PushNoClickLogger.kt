/*
 * Logs a push-common click_no event each time it is invoked.
 */
package com.cyvofen.main.home.plan

import analytics.AnalyticsTracker

object PushNoClickLogger : Function0<Unit> {
  override fun invoke() {
    AnalyticsTracker.track("push-common", "click_no")
  }
}
