/*
 * Constraint block placing an element flush with the parent's end, directly below the prev
 * reference.
 */
package com.cyvofen.main.home.experiment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

data class AlignEndToParentEnd(val prev: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end)
            // Zero margin, so there is no gap below prev.
            top.linkTo(prev.bottom)
        }
    }
}
