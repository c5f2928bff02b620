/*
 * Does nothing when invoked; it is the third sample state's only option action.
 */
package com.cyvofen.main.home.experiment

internal object PlaceholderActionE : Function0<Unit> {
  override fun invoke() {}
}
