/*
 * Constraint block that centres an element horizontally on the award reference and places it
 * vertically between the box's bottom and the parent's bottom.
 */
package com.cyvofen.main.home.player

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CenterAwardConstraints(
    private val awardRef: ConstrainedLayoutReference,
    private val boxRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(awardRef)
        // A bias of 0.562 leaves 56.2% of the free gap above the element, so a 100 px gap puts
        // about 56 px above it.
        scope.linkTo(
            boxRef.bottom, scope.parent.bottom, bias = 0.562f
        )
    }
}
