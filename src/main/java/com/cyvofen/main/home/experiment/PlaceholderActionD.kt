/*
 * Does nothing when invoked; it is the second sample state's review option action.
 */
package com.cyvofen.main.home.experiment

internal object PlaceholderActionD : Function0<Unit> {
  override fun invoke() {}
}
