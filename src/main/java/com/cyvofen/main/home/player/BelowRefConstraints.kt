/*
 * Constrains an element to sit 28dp above a reference, spanning the parent width less 36dp per
 * side; BelowRefConstraints holds the reference so these rules can be passed as a constrain
 * lambda.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

fun ConstrainScope.applyConstraints(reference: ConstrainedLayoutReference) {
    linkTo(
        start = parent.start,
        end = parent.end,
        startMargin = 36.dp,
        endMargin = 36.dp,
    )

    bottom.linkTo(reference.top, margin = 28.dp)
    width = Dimension.fillToConstraints
}

class BelowRefConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.applyConstraints(reference)
    }
}
