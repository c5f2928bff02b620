/*
 * Sets a fixed 24dp square at the parent's top-end corner, pushed 9dp outward past both the top
 * and end edges by negative margins.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TopEndConstraints {
    fun applyTopEndConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, (-9).dp)
        scope.end.linkTo(scope.parent.end, (-9).dp)
        scope.width = Dimension.value(24.dp)
        scope.height = Dimension.value(24.dp)
    }
}
