package com.cyvofen.main.home.experiment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrain start with [prev] and link the top to [prev]'s bottom.
 */
data class AlignStartBelowRef(val prev: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * No margins: the item shares prev's start edge and touches its bottom.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(prev.start)
            top.linkTo(prev.bottom)
        }
    }
}
