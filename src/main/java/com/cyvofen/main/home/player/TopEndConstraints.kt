package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TopEndConstraints {
    fun applyTopEndConstraints(constrainAs: ConstrainScope) {
        // Negative margins let the 24dp badge hang 9dp outside the parent's top-end corner,
        // leaving 15dp inside on each axis.
        constrainAs.top.linkTo(constrainAs.parent.top, (-9).dp)
        constrainAs.end.linkTo(constrainAs.parent.end, (-9).dp)
        constrainAs.width = Dimension.value(24.dp)
        constrainAs.height = Dimension.value(24.dp)
    }
}
