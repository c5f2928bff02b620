/*
 * When a task finishes, it removes that task's class from the fragment's pending tasks under the
 * fragment's task lock. A finished MainGuider also runs a deferred action if one was flagged.
 */
package com.cyvofen.main.home.plan

import logging.AppLogger

internal class TaskDoneHandler(private val fragment: WordPlanFragment) : (PrioritizedTask) -> Unit {
  override fun invoke(task: PrioritizedTask) {
    onTaskDone(task)
  }

  private fun onTaskDone(task: PrioritizedTask) {
    synchronized(fragment.taskLock) {
      AppLogger.debug("WordPlanFragment", "$task done")
      fragment.removeTask(fragment.pendingTasks(), task::class)
      // Clearing the flag before running means later MainGuider completions skip the action unless
      // the flag is set again.
      if (task == PrioritizedTask.MainGuider && fragment.hasDeferredAction()) {
        fragment.setHasDeferredAction(false)
        fragment.runDeferredAction()
      }
    }
  }
}
