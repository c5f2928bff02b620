/*
 * Semantics block that registers the given measurer as the design-info provider, exposing
 * ConstraintLayout design data through the node's semantics.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

data class ConstraintLayoutSemantics(val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
