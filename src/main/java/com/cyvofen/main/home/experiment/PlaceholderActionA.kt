/*
 * Does nothing when invoked; it is the first sample state's study option action.
 */
package com.cyvofen.main.home.experiment

internal object PlaceholderActionA : Function0<Unit> {
  override fun invoke() {}
}
