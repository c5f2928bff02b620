/*
 * Positions a ConstraintLayout item to the left of the given reference: its end sits 12 dp before
 * the reference's start, and it is vertically centered on the reference.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintLinker(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    private fun linkToParent(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(reference.start, margin = 12.dp)
        constrainScope.top.linkTo(reference.top)
        constrainScope.bottom.linkTo(reference.bottom)
    }

    override fun invoke(constrainScope: ConstrainScope) {
        linkToParent(constrainScope)
    }
}
