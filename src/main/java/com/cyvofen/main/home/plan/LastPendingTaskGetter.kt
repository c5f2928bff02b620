/*
 * Returns the last of the fragment's pending tasks, or null when there are none.
 */
package com.cyvofen.main.home.plan

internal class LastPendingTaskGetter(private val fragment: WordPlanFragment) : Function0<PrioritizedTask?> {
  override fun invoke(): PrioritizedTask? {
    return fragment.pendingTasks().lastOrNull()
  }
}
