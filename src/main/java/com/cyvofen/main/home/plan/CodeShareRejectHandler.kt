/*
 * Click handler for a passcode popup's reject button: it logs the click with the response's
 * businessId and the passcode, then takes the CodeShare task out of the fragment's pending tasks.
 */
package com.cyvofen.main.home.plan

import android.view.View
import analytics.AnalyticsTracker
import com.cyvofen.online.user_assistant_api.ClipboardResp

internal class CodeShareRejectHandler(
  private val resp: ClipboardResp,
  private val passcode: String,
  private val fragment: WordPlanFragment
) : Function1<View, Unit> {
  override fun invoke(v: View) {
    AnalyticsTracker.trackWithParams(
      "activity-common",
      "password_notify_popup_click",
      mapOf(
        "businessId" to resp.businessId.toString(),
        "button" to "reject",
        "passcode" to passcode
      )
    )

    // The task to remove is given by its class, not by instance.
    fragment.removeTask(fragment.pendingTasks(), PrioritizedTask.CodeShare::class)
  }
}
