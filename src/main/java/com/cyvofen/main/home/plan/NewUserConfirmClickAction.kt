/*
 * Logs the new-user confirm click with a fixed count of 10, marks the new-user guide finished and
 * removes the NewUser task from the fragment's pending tasks.
 */
package com.cyvofen.main.home.plan

import analytics.AnalyticsTracker

class NewUserConfirmClickAction(private val fragment: WordPlanFragment) : Function0<Unit> {
  override fun invoke() {
    AnalyticsTracker.trackWithParams(
      "new-user-role-common",
      "account_wordsgroupcnt_confirm_click",
      mapOf("GroupWordsCount" to 10)
    )

    val userRepository = fragment.userRepository()
    userRepository.finishNewUserGuide()
    fragment.removeTask(fragment.pendingTasks(), PrioritizedTask.NewUser::class)
  }
}
