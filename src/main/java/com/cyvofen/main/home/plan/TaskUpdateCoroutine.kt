/*
 * Suspending callback that logs the target task, then has the fragment switch to it through
 * updateToTask.
 */
package com.cyvofen.main.home.plan

import logging.AppLogger

internal class TaskUpdateCoroutine(private val fragment: WordPlanFragment) {
  suspend operator fun invoke(
    task: PrioritizedTask
  ) {
    AppLogger.debug("WordPlanFragment", "to update to $task")
    fragment.updateToTask(task)
  }
}
