/*
 * Logs a begin-normal-plan event, marks the new-user guide finished and removes the NewUser task
 * from the fragment's pending tasks.
 */
package com.cyvofen.main.home.plan

import analytics.AnalyticsTracker

class NewUserNormalPlanAction(private val fragment: WordPlanFragment) : Function0<Unit> {
  override fun invoke() {
    AnalyticsTracker.track("new-user-role-common", "new-user-begin-normal-plan")

    val userRepository = fragment.userRepository()
    userRepository.finishNewUserGuide()
    fragment.removeTask(fragment.pendingTasks(), PrioritizedTask.NewUser::class)
  }
}
