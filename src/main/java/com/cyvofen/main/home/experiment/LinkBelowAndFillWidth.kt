/*
 * Places an element above prev with a 16dp gap and stretches it horizontally from target's start
 * to prev's end.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

data class LinkBelowAndFillWidth(val prev: ConstrainedLayoutReference, val target: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(prev.top, margin = 16.dp)
            linkTo(target.start, prev.end)
            // fillToConstraints makes the width span the gap between those two anchors.
            width = Dimension.fillToConstraints
        }
    }
}
