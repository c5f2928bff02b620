package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TopEndOffsetConstraints {
    fun applyTopEndOffsetConstraints(constrainAs: ConstrainScope) {
        val f = constrainAs
        // The box overhangs the parent's top and end by 9dp each, so its 24dp center sits 3dp
        // inside that corner.
        f.top.linkTo(f.parent.top, (-9).dp)
        f.end.linkTo(f.parent.end, (-9).dp)
        f.width = Dimension.value(24.dp)
        f.height = Dimension.value(24.dp)
    }
}
