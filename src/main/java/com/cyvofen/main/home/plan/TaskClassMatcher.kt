/*
 * Predicate that is true only when a task's runtime class equals the target class exactly, so
 * subclasses do not match.
 */
package com.cyvofen.main.home.plan

import kotlin.reflect.KClass

internal class TaskClassMatcher(private val targetClass: KClass<out PrioritizedTask>) : (PrioritizedTask) -> Boolean {
  override fun invoke(task: PrioritizedTask): Boolean {
    return task::class == targetClass
  }
}
