package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class EndCornerConstraints(
    private val reference: ConstrainedLayoutReference
) {
    fun applyEndCornerConstraints(constrainAs: ConstrainScope) {
        // Negative margins push the fixed 24dp box outward, 6dp past reference's end and 10dp
        // below its bottom.
        constrainAs.end.linkTo(reference.end, (-6).dp)
        constrainAs.bottom.linkTo(reference.bottom, (-10).dp)
        constrainAs.width = Dimension.value(24.dp)
        constrainAs.height = Dimension.value(24.dp)
    }
}
