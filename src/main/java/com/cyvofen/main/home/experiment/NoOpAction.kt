/*
 * Provides a shared zero-argument action whose invocation does nothing.
 */
package com.cyvofen.main.home.experiment

internal object NoOpAction : Function0<Unit> {
  override fun invoke() {}
}
