/*
 * Gives a composable a fixed 24dp by 24dp size and anchors it to the parent's top-end corner, with
 * negative 9dp margins letting it overhang both edges.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TopEndOffsetConstraints {
    fun applyTopEndOffsetConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, (-9).dp)
        scope.end.linkTo(scope.parent.end, (-9).dp)
        scope.width = Dimension.value(24.dp)
        scope.height = Dimension.value(24.dp)
    }
}
