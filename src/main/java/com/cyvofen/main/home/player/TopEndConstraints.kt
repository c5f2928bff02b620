package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TopEndConstraints {
    fun applyTopEndConstraints(constrainAs: ConstrainScope) {
        val f = constrainAs
        // Negative margins let the 24dp badge hang 9dp outside the parent's top-end corner,
        // leaving 15dp inside on each axis.
        f.top.linkTo(f.parent.top, (-9).dp)
        f.end.linkTo(f.parent.end, (-9).dp)
        f.width = Dimension.value(24.dp)
        f.height = Dimension.value(24.dp)
    }
}
