/*
 * Does nothing when invoked; it is passed as listen to the third sample state's section.
 */
package com.cyvofen.main.home.experiment

internal object PlaceholderActionF : Function0<Unit> {
  override fun invoke() {}
}
