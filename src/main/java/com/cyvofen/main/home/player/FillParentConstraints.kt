package com.cyvofen.main.home.player

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints {
    /**
     * Linking opposite edges and using fillToConstraints stretches the element to the parent's
     * full size.
     */
    fun applyFillConstraints(constrainAs: ConstrainScope) {
        val f = constrainAs
        f.linkTo(f.parent.start, f.parent.end)
        f.linkTo(f.parent.top, f.parent.bottom)
        f.width = Dimension.fillToConstraints
        f.height = Dimension.fillToConstraints
    }
}
