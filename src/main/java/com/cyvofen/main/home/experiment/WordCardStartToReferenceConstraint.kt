/*
 * Constraint that puts a child 4dp after a reference's end and centers it vertically between that
 * reference's top and bottom; the card uses it to place the arrow beside the plan name.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WordCardStartToReferenceConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainStartToReferenceEnd()
    }

    private fun ConstrainScope.constrainStartToReferenceEnd() {
        start.linkTo(reference.end, margin = 4.dp)
        linkTo(reference.top, reference.bottom)
    }
}
