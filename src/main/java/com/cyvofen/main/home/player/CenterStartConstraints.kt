/*
 * Pins a constrained composable to the parent's start edge and centers it vertically on the given
 * reference.
 */
package com.cyvofen.main.home.player

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterStartConstraints(
    private val reference: ConstrainedLayoutReference
) {
    fun applyStartConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.centerVerticallyTo(reference)
    }
}
