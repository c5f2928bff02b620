package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TopEndOffsetConstraints {
    fun applyTopEndOffsetConstraints(constrainAs: ConstrainScope) {
        // The box overhangs the parent's top and end by 9dp each, so its 24dp center sits 3dp
        // inside that corner.
        constrainAs.top.linkTo(constrainAs.parent.top, (-9).dp)
        constrainAs.end.linkTo(constrainAs.parent.end, (-9).dp)
        constrainAs.width = Dimension.value(24.dp)
        constrainAs.height = Dimension.value(24.dp)
    }
}
