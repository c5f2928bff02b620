/*
 * Holds a reusable ConstraintLayout block that stretches an element across its parent and pins it
 * 50dp above the parent's bottom.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object BottomCenterConstraint {
    val applyConstraints: ConstrainScope.() -> Unit = {
        centerHorizontallyTo(parent)
        bottom.linkTo(parent.bottom, 50.dp)
        width = Dimension.fillToConstraints
    }
}
