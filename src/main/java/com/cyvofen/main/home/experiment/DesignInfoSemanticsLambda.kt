/*
 * Publishes the given measurer as the design-info provider on whatever semantics receiver it is
 * invoked with.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSemanticsLambda(private val measurer: Measurer) :
  Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.designInfoProvider = measurer
  }
}
