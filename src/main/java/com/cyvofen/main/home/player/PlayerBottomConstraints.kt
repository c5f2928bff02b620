/*
 * Constraint lambda that pins an element 12dp above the parent's bottom and stretches it across
 * the parent width, leaving 12dp on each side.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val PlayerBottomConstraints: ConstrainScope.() -> Unit = {
    linkTo(
        start = parent.start,
        end = parent.end,
        startMargin = 12.dp,
        endMargin = 12.dp
    )
    bottom.linkTo(parent.bottom, margin = 12.dp)
    width = Dimension.fillToConstraints
}
