/*
 * Does nothing when invoked; it is the pending completed sample's review option action.
 */
package com.cyvofen.main.home.experiment

internal object PlaceholderActionG : Function0<Unit> {
  override fun invoke() {}
}
