/*
 * Does nothing when invoked; it is the second sample state's study option action.
 */
package com.cyvofen.main.home.experiment

internal object PlaceholderActionC : Function0<Unit> {
  override fun invoke() {}
}
