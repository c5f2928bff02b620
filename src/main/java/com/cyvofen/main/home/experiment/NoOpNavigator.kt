/*
 * Implements the navigator by ignoring every intent and navigation action.
 */
package com.cyvofen.main.home.experiment

internal class NoOpNavigator : ExperimentNavigator {
  override fun onIntent(intent: String) {}

  override fun onAction(action: SimpleNavigation) {}
}
