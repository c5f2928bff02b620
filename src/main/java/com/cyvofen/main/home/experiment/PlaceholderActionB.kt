/*
 * Does nothing when invoked; it is the first sample state's review option action.
 */
package com.cyvofen.main.home.experiment

internal object PlaceholderActionB : Function0<Unit> {
  override fun invoke() {}
}
