/*
 * Places a fixed 24dp square so that it overhangs the bottom-end corner of another reference.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class EndCornerConstraints(
    private val reference: ConstrainedLayoutReference
) {
    fun applyEndCornerConstraints(scope: ConstrainScope) {
        // Negative margins shift the square outward, 6dp past the reference's end and 10dp below
        // its bottom.
        scope.end.linkTo(reference.end, (-6).dp)
        scope.bottom.linkTo(reference.bottom, (-10).dp)
        scope.width = Dimension.value(24.dp)
        scope.height = Dimension.value(24.dp)
    }
}
