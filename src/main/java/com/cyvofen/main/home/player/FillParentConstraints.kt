package com.cyvofen.main.home.player

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints {
    /**
     * Linking opposite edges and using fillToConstraints stretches the element to the parent's
     * full size.
     */
    fun applyFillConstraints(constrainAs: ConstrainScope) {
        constrainAs.linkTo(constrainAs.parent.start, constrainAs.parent.end)
        constrainAs.linkTo(constrainAs.parent.top, constrainAs.parent.bottom)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
