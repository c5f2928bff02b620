/*
 * Stretches a composable across the whole parent on both axes.
 */
package com.cyvofen.main.home.player

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints {
    fun applyFillConstraints(scope: ConstrainScope) {
        scope.linkTo(scope.parent.start, scope.parent.end)
        scope.linkTo(scope.parent.top, scope.parent.bottom)
        // fillToConstraints sizes each axis to the span between its linked edges rather than to
        // the content.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
